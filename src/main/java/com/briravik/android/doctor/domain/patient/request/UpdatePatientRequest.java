/*
 * Declares the Retrofit calls that create, update, transfer and unfollow patients and delete one
 * of their phone numbers, along with the argument objects they post. AddPatientArguments holds the
 * patient form, keeps a nested Phone list of unique numbers and a transient master-center record
 * that Gson leaves out, and can be passed between Android components as a Parcelable;
 * UpdatePatientRequestArgs adds the patient id. Each argument class that writes to a parcel writes
 * the base class first and then its own fields, and its Parcel constructor must read them back in
 * exactly that order. UnbindPatientArgs joins a list of ids into one comma-separated string.
 */
package com.briravik.android.doctor.domain.patient.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.home.response.UnfollowResponse;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.response.AddPatientResponse;
import com.briravik.android.doctor.domain.patient.response.TransferPatientResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UpdatePatientRequest {
	@POST("subject/create")
	Observable<AddPatientResponse>
	createPatient(@Body AddPatientArguments args);

	@POST("subject/transfer-subject")
	Observable<TransferPatientResponse>
	transferPatient(@Body TransferPatientReqArgs args);

	@POST("subject/update")
	Observable<AddPatientResponse>
	updatePatient(@Body UpdatePatientRequestArgs args);

	@POST("follow/subject/unfollow")
	Observable<UnfollowResponse>
	unfollowPatient(@Body UnbindPatientArgs args);

	@POST("subject/delete-phone")
	Observable<OkResponse>
	deletePhone(@Body DelPhoneReqArgs args);

	/**
	 * Gender defaults to "0"; phone is a final object that is filled rather than replaced, so
	 * numbers are added through it.
	 */
	class AddPatientArguments extends BaseRequestCompleteArguments implements
			Parcelable {

		@SerializedName("code")
		@Expose
		@Since(1)
		public String code;
		@SerializedName("identifier")
		@Expose
		@Since(1)
		public String identifier;
		@SerializedName("name")
		@Expose
		@Since(1)
		public String name;
		@SerializedName("gender")
		@Expose
		@Since(1)
		public String gender = "0";
		@SerializedName("age")
		@Expose
		@Since(1)
		public String age;
		/**
		 * Final, so the Parcel constructor copies numbers into this instance instead of assigning
		 * a new Phone.
		 */
		@SerializedName("phone")
		@Expose
		@Since(1)
		public final Phone phone = new Phone();
		@SerializedName("researcher_id")
		@Expose
		@Since(1)
		public String researcherId;
		@SerializedName("crc_id")
		@Expose
		@Since(1)
		public String crcId;
		/**
		 * Transient, so Gson skips it; it holds the site id and name set through setSiteId and
		 * setMasterName.
		 */
		public transient final MasterCenter masterCenter = new MasterCenter();
		/**
		 * Has no Gson annotations, unlike its neighbours, but does travel through the parcel.
		 */
		public String extraField;
		/**
		 * Where the subject was entered; the create and edit forms set it just before sending.
		 */
		@SerializedName("source")
		@Expose
		@Since(1)
		public String source;

		public static final Parcelable.Creator<AddPatientArguments> CREATOR = new
				Creator<AddPatientArguments>() {
					@Override
					public AddPatientArguments createFromParcel(Parcel source) {
						return new AddPatientArguments(source);
					}

					@Override
					public AddPatientArguments[] newArray(int size) {
						return new AddPatientArguments[size];
					}
				};

		/**
		 * Writes the site id in two places, the nested masterCenter and the inherited siteId
		 * field, so the two stay in step.
		 */
		public void setSiteId(String siteId) {
			this.masterCenter.siteId = siteId;
			this.siteId = siteId;
		}

		/**
		 * Only the nested record gets the name; there is no matching serialized field.
		 */
		public void setMasterName(String masterName) {
			this.masterCenter.name = masterName;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Order: base fields, then code, identifier, name, gender, researcherId, crcId,
		 * extraField, age, phone. The Parcel constructor reads in this same order, so a new field
		 * must go at the same position in both.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(code);
			dest.writeString(this.identifier);
			dest.writeString(this.name);
			dest.writeString(this.gender);
			dest.writeString(this.researcherId);
			dest.writeString(this.crcId);
			dest.writeString(this.extraField);
			dest.writeString(this.age);
			dest.writeParcelable(this.phone, flags);
		}

		protected AddPatientArguments(Parcel in) {
			super(in);
			this.code = in.readString();
			this.identifier = in.readString();
			this.name = in.readString();
			this.gender = in.readString();
			this.researcherId = in.readString();
			this.crcId = in.readString();
			this.extraField = in.readString();
			this.age = in.readString();

			// Phone is read as its own Parcelable with its class loader, then copied number by
			// number into the final field through addPhone, which also drops duplicates; a null
			// result leaves the list empty.
			final Phone phone = in.readParcelable(Phone.class.getClassLoader());

			if (phone != null) {
				for (int i = 0; i < phone.count(); i++) {
					this.phone.addPhone(phone.getPhone(i));
				}
			}
		}

		/**
		 * Declaring the protected Parcel constructor removes Java's implicit default constructor,
		 * so this no-argument one is needed for plain construction.
		 */
		public AddPatientArguments() {

		}

		/**
		 * Parcelable pair of site id and name, written and read in that order.
		 */
		public static class MasterCenter implements Parcelable {
			public String siteId;
			public String name;

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(this.siteId);
				dest.writeString(this.name);
			}

			public MasterCenter() {

			}

			protected MasterCenter(Parcel in) {
				this.siteId = in.readString();
				this.name = in.readString();
			}

			public static final Parcelable.Creator<MasterCenter> CREATOR = new
					Creator<MasterCenter>() {
						@Override
						public MasterCenter createFromParcel(Parcel source) {
							return new MasterCenter(source);
						}

						@Override
						public MasterCenter[] newArray(int size) {
							return new MasterCenter[size];
						}
					};
		}

		/**
		 * Ordered set of phone numbers backed by a list; addPhone keeps entries unique, so the
		 * joined string never repeats a number.
		 */
		public static class Phone implements Parcelable {
			private final List<String> phones = new ArrayList<>();

			public Phone() {

			}

			/**
			 * Rebuilds from the string list written by writeToParcel, replacing whatever the list
			 * held.
			 */
			protected Phone(Parcel in) {
				final List<String> phones = in.createStringArrayList();
				this.phones.clear();
				this.phones.addAll(phones);
			}

			public static final Parcelable.Creator<Phone> CREATOR = new
					Creator<Phone>() {
						@Override
						public Phone createFromParcel(Parcel source) {
							return new Phone(source);
						}

						@Override
						public Phone[] newArray(int size) {
							return new Phone[size];
						}
					};

			@CallSuper
			@Override
			public int describeContents() {
				return 0;
			}

			@CallSuper
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeStringList(this.phones);
			}

			/**
			 * Uses equals, so a number added twice is stored once.
			 */
			public void addPhone(String phone) {
				if (phones.contains(phone)) {
					return;
				}
				phones.add(phone);
			}

			/**
			 * Removes by position; an index outside 0 to count()-1 throws
			 * IndexOutOfBoundsException from the list.
			 */
			public String removeAt(int i) {
				return phones.remove(i);
			}

			/**
			 * Removes the first equal entry; a number not present leaves the list unchanged.
			 */
			public void removePhone(String phone) {
				phones.remove(phone);
			}

			public int count() {
				return phones.size();
			}

			/**
			 * Joins numbers with commas: ["111","222"] gives "111,222", and an empty list gives
			 * "".
			 */
			@Override
			public String toString() {
				if (phones.size() < 1) {
					return "";
				}

				final Iterator<String> iterator = phones.iterator();
				final StringBuilder builder = new StringBuilder();

				while (iterator.hasNext()) {
					builder.append(iterator.next());

					if (iterator.hasNext()) {
						builder.append(",");
					}
				}

				return builder.toString();
			}

			/**
			 * An index at or past count() returns null instead of throwing; a negative index still
			 * throws from the list.
			 */
			@Nullable
			public String getPhone(int index) {
				if (index < phones.size()) {
					return phones.get(index);
				}
				return null;
			}

			public void clearPhones() {
				this.phones.clear();
			}
		}
	}

	/**
	 * Same parcel layout as AddPatientArguments, with id appended at the end.
	 */
	class UpdatePatientRequestArgs extends AddPatientArguments implements Parcelable {

		@SerializedName("id")
		@Expose
		@Since(1)
		public String id;

		public static final Parcelable.Creator<UpdatePatientRequestArgs> CREATOR
				= new Creator<UpdatePatientRequestArgs>() {
			@Override
			public UpdatePatientRequestArgs createFromParcel(Parcel source) {
				return new UpdatePatientRequestArgs(source);
			}

			@Override
			public UpdatePatientRequestArgs[] newArray(int size) {
				return new UpdatePatientRequestArgs[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Parent data goes first and id last; the Parcel constructor reads id after super(in) to
		 * match.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(this.id);
		}

		public UpdatePatientRequestArgs() {
		}

		protected UpdatePatientRequestArgs(Parcel in) {
			super(in);
			this.id = in.readString();
		}
	}

	/**
	 * The serialized ids string is derived from idList, and both go into the parcel.
	 */
	class UnbindPatientArgs extends BaseRequestCompleteArguments {

		@SerializedName("ids")
		@Since(1)
		@Expose
		public String ids;
		private final List<String> idList = new ArrayList<>();

		public static final Parcelable.Creator<UnbindPatientArgs> CREATOR = new
				Creator<UnbindPatientArgs>() {
					@Override
					public UnbindPatientArgs createFromParcel(Parcel source) {
						return new UnbindPatientArgs(source);
					}

					@Override
					public UnbindPatientArgs[] newArray(int size) {
						return new UnbindPatientArgs[size];
					}
				};

		public UnbindPatientArgs() {

		}

		/**
		 * Reads ids and then the list, mirroring writeToParcel; the list is cleared first so it
		 * holds only the parceled entries.
		 */
		protected UnbindPatientArgs(Parcel in) {
			super(in);
			this.ids = in.readString();
			this.idList.clear();
			this.idList.addAll(in.createStringArrayList());

		}

		/**
		 * Appends and rejoins at once: after addId("3") and addId("8"), ids is "3,8". Duplicates
		 * are kept.
		 */
		public void addId(String id) {
			idList.add(id);
			joinIds();
		}

		/**
		 * Commas go only between entries, so an empty list gives an empty string.
		 */
		public void joinIds() {
			final StringBuilder builder = new StringBuilder();
			for (int i = 0; i < idList.size(); i++) {
				builder.append(idList.get(i));
				if (i < idList.size() - 1) {
					builder.append(",");
				}
			}
			this.ids = builder.toString();
		}

		/**
		 * Delegates to the base class instead of returning 0 like the other types in this file.
		 */
		@Override
		public int describeContents() {
			return super.describeContents();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(this.ids);
			dest.writeStringList(this.idList);
		}
	}

	/**
	 * Names the patient by id and the single phone number to remove.
	 */
	class DelPhoneReqArgs extends BaseRequestCompleteArguments {

		@SerializedName("id")
		@Since(1)
		@Expose
		public String id;

		@SerializedName("phone")
		@Since(1)
		@Expose
		public String phone;

		public static final Parcelable.Creator<DelPhoneReqArgs> CREATOR = new
				Creator<DelPhoneReqArgs>() {
					@Override
					public DelPhoneReqArgs createFromParcel(Parcel source) {
						return new DelPhoneReqArgs(source);
					}

					@Override
					public DelPhoneReqArgs[] newArray(int size) {
						return new DelPhoneReqArgs[size];
					}
				};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Base data first, then id and phone; the Parcel constructor reads them in the same order.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(this.id);
			dest.writeString(this.phone);
		}

		public DelPhoneReqArgs() {
		}

		protected DelPhoneReqArgs(Parcel in) {
			super(in);
			this.id = in.readString();
			this.phone = in.readString();
		}
	}

	/**
	 * Moves the listed subjects to the researcher named by researcherId.
	 */
	class TransferPatientReqArgs extends BaseRequestCompleteArguments {
		@SerializedName("researcher_id")
		@Expose
		@Since(1)
		public String researcherId;
		/**
		 * changeCode defaults to "1". subjectIds is a Java array, so Gson writes it as a JSON
		 * array of strings under the literal key "subject_ids[]".
		 */
		@SerializedName("change_code")
		@Expose
		@Since(1)
		public String changeCode = "1";
		@SerializedName("subject_ids[]")
		@Expose
		@Since(1)
		public String[] subjectIds;
	}
}
