/*
 * Holds two request bodies for group handling and no endpoint methods. The first is a list query
 * whose copies keep their subclass type. The second is a bind/unbind body that rebuilds its
 * comma-separated "ids" value each time an id is added.
 */
package com.briravik.android.doctor.domain.patient.request.groups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;

import java.util.ArrayList;
import java.util.List;

public interface GroupsListRequest {

    /**
     * copy, copyTyped and clone all go through duplicate, which casts the base class's copyTyped
     * result back to this type. The base copy must therefore produce an instance of this runtime
     * class, or the cast throws ClassCastException.
     */
    class PatientGroupListArgument extends BaseRequestCompleteArguments implements Cloneable{
        @Since(1.0)
        @Expose
        @SerializedName(value = "expand")
        public String expand = "join_num,ext_phone";

        @Override
        public PatientGroupListArgument copy() {
            return duplicate();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return duplicate();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return duplicate();
        }

        public PatientGroupListArgument duplicate() {
            return (PatientGroupListArgument)super.copyTyped();
        }
    }

    class BindUnbindGroupArgument extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "group_id")
        public String groupId;

        @Since(1.0)
        @Expose
        @SerializedName(value = "ids")
        public String ids;

        /**
         * Backing list for the ids; ids is rebuilt from it, so a value written straight into ids
         * is lost on the next addId.
         */
        private final List<String> selectedIds;

        public BindUnbindGroupArgument(){
            selectedIds = new ArrayList<>();
        }

        public void addId(String id){
            // Duplicates are not filtered, and a null id is appended by StringBuilder as the text
            // "null".
            selectedIds.add(id);
            joinIds();
        }

        // Joins the selected ids into a comma-separated string
        public void joinIds(){
            StringBuilder builder = new StringBuilder();
            // A comma goes in only after indexes below the last, so ids a, b, c give "a,b,c" with
            // no trailing comma; an empty list yields an empty string, not null.
            for (int i = 0; i < selectedIds.size(); i++) {
                builder.append(selectedIds.get(i));
                if (i < selectedIds.size() - 1) {
                    builder.append(",");
                }
            }
            this.ids = builder.toString();
        }
    }
}
