/*
 * Retrofit calls for the user's studies and for all studies, with search and expand fields. Both
 * argument classes route shallowCopy, copyTyped and clone through copy(), which calls the base
 * copyTyped and casts the result. That lets callers duplicate request arguments as the subclass
 * type.
 */
package com.briravik.android.doctor.domain.item.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.item.response.AllItemListResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ItemListRequest {
    //获取项目列表
    class ItemListRequestArgs extends BaseRequestCompleteArguments implements Cloneable {
        /**
         * A comma-separated expand list sent as one string.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "sponsor,pi,lead_unit,bid,whether_use_identifier,is_open_randomization,has_drug_assignment,randomization_method,is_joined";

        /**
         * Routed to copy(), so every copy path yields the same subclass result.
         */
        @Override public BaseRequestArguments shallowCopy() {
            return copy();
        }

        /**
         * Overrides the base copyTyped; copy() below calls super.copyTyped directly, since calling
         * this method would loop copyTyped to copy and back.
         */
        @Override public BaseRequestCompleteArguments copyTyped() {
            return copy();
        }

        /**
         * Declared to throw, but copy() never throws a checked exception, so no
         * CloneNotSupportedException arises here.
         */
        @Override public Object clone() throws CloneNotSupportedException {
            return copy();
        }
        /**
         * The cast holds only if the base copyTyped creates an instance of the runtime class.
         */
        public ItemListRequestArgs copy() {
            return (ItemListRequestArgs) super.copyTyped();
        }
    }

    /**
     * Fetches the current user's studies.
     */
    @POST("my/studies2")
    Observable<ItemListResponse> getItemList(@Body ItemListRequestArgs reqArgs);

    //所有项目列表
    class AllItemListRequestArgs extends BaseRequestCompleteArguments implements Cloneable  {
        /**
         * Search text sent under "q".
         */
        @Expose
        @SerializedName("q")
        @Since(1.0)
        public String query;
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "comments,stage,bid,is_joined";

        /**
         * Same routing as in ItemListRequestArgs.
         */
        @Override public BaseRequestArguments shallowCopy() {
            return copy();
        }

        @Override public BaseRequestCompleteArguments copyTyped() {
            return copy();
        }

        /**
         * Never throws CloneNotSupportedException, since copy() declares no checked exception.
         */
        @Override public Object clone() throws CloneNotSupportedException {
            return copy();
        }
        /**
         * Relies on super.copyTyped to return an AllItemListRequestArgs; calling the overridden
         * copyTyped would recurse.
         */
        public AllItemListRequestArgs copy() {
            return (AllItemListRequestArgs) super.copyTyped();
        }
    }

    /**
     * Fetches the list of all studies.
     */
    @POST("study/list2")
    Observable<AllItemListResponse> getAllItemList(@Body AllItemListRequestArgs reqArgs);

}
