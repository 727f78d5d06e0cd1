/*
 * Declares three Retrofit endpoints for a subject's photo form: fetch the form, upload photos to
 * it and delete photos from it, each with its own request body. The upload body follows the same
 * pattern as the recording upload. Its files sit in a private list behind FilesOperator, and each
 * change made through that operator rebuilds the public files array sent under the file[] key.
 * Progress reaches the body through onMultiProgress and is passed on to an optional listener.
 */
package com.briravik.android.doctor.domain.patient.request.quick_record;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.response.quick_record.PhotoFormsItemResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.interfaces.MultiUploadProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.UnaryOperator;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PhotoManagerRequest {

    /**
     * Fetches one photo form for a subject; the body carries the subject and form ids.
     */
    @POST("img-response/view")
    Observable<PhotoFormsItemResponse> getPhotoForms(
            @Body PhotoFormsItemReqArgs args);

    /**
     * Sends the collected photos under file[] along with the subject and form ids.
     */
    @POST("img-response/add-img")
    Observable<OkResponse> uploadPhotos(
            @Body UploadPhotoReqArgs args);

    /**
     * Deletes several photos in one call, identified by the addresses in
     * DeletePhotoReqArgs.images.
     */
    @POST("img-response/bat-delete-img")
    Observable<OkResponse> deletePhotos(
            @Body DeletePhotoReqArgs args);

    @SuppressLint("ParcelCreator")
    class UploadPhotoReqArgs extends BaseRequestCompleteArguments {
        /*受试者id*/
        @Expose
        @SerializedName("subject_id")
        @Since(1.0)
        public String subjectId;

        /*类型id*/
        @Expose
        @SerializedName("img_form_id")
        @Since(1.0)
        public String imgFormId;

        /*照片文件*/
        @Expose
        @SerializedName("file[]")
        @Since(1.0)
        public File[] files;

        /**
         * Optional target for per-file progress; when null, onMultiProgress drops the events.
         */
        private MultiUploadProgressListener progressListener;

        private List<File> fileList = new ArrayList<>();

        private FilesOperator filesOperator = new FilesOperator(this);

        public MultiUploadProgressListener getProgressListener() {
            return progressListener;
        }

        public UploadPhotoReqArgs setProgressListener(MultiUploadProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public FilesOperator getFilesOperator() {
            return filesOperator;
        }

        @Override
        public void onMultiProgress(int fileIndex, long done, long length, boolean proceed) {
            // The identity check stops forwarding when the body has been set as its own listener,
            // which would otherwise call this method again without end.
            if (progressListener != null && progressListener != this) {
                progressListener.onMultiProgress(fileIndex, done, length, proceed);
            }
        }

        @Override
        public void onProgress(long done, long length, boolean proceed) {
            super.onProgress(done, length, proceed);
        }

        /**
         * Same list wrapper as for the recording upload, without a file name to maintain: reads
         * pass through, and each change ends in syncFiles.
         */
        public static class FilesOperator {

            private final UploadPhotoReqArgs args;

            private FilesOperator(UploadPhotoReqArgs args) {
                this.args = args;
            }

            public int size() {
                return args.fileList.size();
            }

            public boolean isEmpty() {
                return args.fileList.isEmpty();
            }

            public boolean contains(@NonNull Object o) {
                return args.fileList.contains(o);
            }

            /**
             * The iterator, list iterators and subList return live views of fileList; changes made
             * through them reach files only at the next call that runs syncFiles.
             */
            @NonNull
            public Iterator<File> iterator() {
                return args.fileList.iterator();
            }

            @NonNull
            public Object[] toArray() {
                // Sizing the array to the list lets ArrayList fill it in place, so the result is a
                // File[] typed as Object[].
                return args.fileList.toArray(new File[args.fileList.size()]);
            }

            public File[] toArray(File[] a) {
                return args.fileList.toArray(a);
            }

            /**
             * Appends and resyncs only; this body has no name field to update from the added file.
             */
            public boolean add(File file) {
                boolean result = args.fileList.add(file);
                syncFiles();
                return result;
            }

            public boolean remove(@Nullable File file) {
                boolean result = args.fileList.remove(file);
                syncFiles();
                return result;
            }

            public boolean containsAll(@NonNull Collection<?> c) {
                return args.fileList.containsAll(c);
            }

            public boolean addAll(@NonNull Collection<? extends File> c) {
                boolean result = args.fileList.addAll(c);
                syncFiles();
                return result;
            }

            public boolean addAll(int index, @NonNull Collection<? extends File> c) {
                boolean result = args.fileList.addAll(index, c);
                syncFiles();
                return result;
            }

            public boolean removeAll(@NonNull Collection<? extends File> c) {
                boolean result = args.fileList.removeAll(c);
                syncFiles();
                return result;
            }

            public boolean retainAll(@NonNull Collection<? extends File> c) {
                boolean result = args.fileList.retainAll(c);
                syncFiles();
                return result;
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            public void replaceAll(@NonNull UnaryOperator<File> operator) {
                args.fileList.replaceAll(operator);
                syncFiles();
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            public void sort(@Nullable Comparator<? super File> c) {
                args.fileList.sort(c);
                syncFiles();
            }

            public void clear() {
                args.fileList.clear();
                syncFiles();
            }

            /**
             * Runs syncFiles even for a read, so files is rebuilt here as well.
             */
            public File get(int index) {
                File file = args.fileList.get(index);
                syncFiles();
                return file;
            }

            public File set(int index, File element) {
                File file = args.fileList.set(index, element);
                syncFiles();
                return file;
            }

            public void add(int index, File element) {
                args.fileList.add(index, element);
                syncFiles();
            }

            public File remove(int index) {
                File file = args.fileList.remove(index);
                syncFiles();
                return file;
            }

            public int indexOf(@Nullable Object o) {
                return args.fileList.indexOf(o);
            }

            public int lastIndexOf(@Nullable Object o) {
                return args.fileList.lastIndexOf(o);
            }

            @NonNull
            public ListIterator<File> listIterator() {
                return args.fileList.listIterator();
            }

            @NonNull
            public ListIterator<File> listIterator(int index) {
                return args.fileList.listIterator(index);
            }

            @NonNull
            public List<File> subList(int fromIndex, int toIndex) {
                return args.fileList.subList(fromIndex, toIndex);
            }

            @NonNull
            @RequiresApi(api = Build.VERSION_CODES.N)
            public Spliterator<File> spliterator() {
                return args.fileList.spliterator();
            }

            /**
             * A fresh array of exactly size() slots is filled by ArrayList.toArray, which returns
             * that same array when it fits: two photos give a two-element array, and an empty list
             * gives a zero-length array rather than null.
             */
            private void syncFiles() {
                args.files = new File[size()];
                args.files = toArray(args.files);
            }
        }

    }

    /**
     * Request body for the form fetch; both ids use the same snake-case keys as the upload body.
     */
    @SuppressLint("ParcelCreator")
    class PhotoFormsItemReqArgs extends BaseRequestCompleteArguments {
        /*受试者id*/
        @Expose
        @SerializedName("subject_id")
        @Since(1.0)
        public String subjectId;

        /*类型id*/
        @Expose
        @SerializedName("img_form_id")
        @Since(1.0)
        public String imgFormId;
    }

    /**
     * images goes out under img as a list of strings and, unlike the other fields, is also marked
     * RequestEngineer.CustomData.
     */
    @SuppressLint("ParcelCreator")
    class DeletePhotoReqArgs extends BaseRequestCompleteArguments {
        /*受试者id*/
        @Expose
        @SerializedName("subject_id")
        @Since(1.0)
        public String subjectId;

        /*删除的图片地址*/
        @Expose
        @SerializedName("img")
        @Since(1.0)
        @RequestEngineer.CustomData
        public List<String> images;
    }
}
