/*
 * Value holder for a phone number and its tag, compared by both fields.
 */
package com.briravik.android.doctor.domain.user.local;

public class DoctorPhoneLocal {
    public String phone;
    public String tag;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DoctorPhoneLocal)) return false;

        DoctorPhoneLocal local = (DoctorPhoneLocal) o;

        if (phone != null ? !phone.equals(local.phone) : local.phone != null)
            return false;
        return tag != null ? tag.equals(local.tag) : local.tag == null;
    }

    @Override
    public int hashCode() {
        // The fields are public, so changing phone or tag after the object is placed in a HashSet
        // changes its hash, and the entry can no longer be found.
        int result = phone != null ? phone.hashCode() : 0;
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }
}
