/*
 * Builds the body for uploading call recordings to subject/subject-upload-call-back and declares
 * the Retrofit call that posts it. Callers add files through getFilesOperator(), which edits the
 * private fileList and, after each change, rebuilds the exposed files array so the serialized
 * file[] field matches the list. add(File) and addAll(Collection) also set fileName to the last
 * file's name. Progress that reaches the args object is passed on to an optional
 * MultiUploadProgressListener.
 */
package com.briravik.android.doctor.domain.item.request;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.OkResponse;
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

public interface CalledRecordUploadRequest {
    public static class CalledRecordUploadReqArgs extends BaseRequestCompleteArguments {
        /**
         * Copy of fileList rebuilt by FilesOperator.syncFiles; setting it directly is overwritten
         * by the next operator mutator.
         */
        @Expose
        @SerializedName("file[]")
        @Since(1.0)
        public File[] files;
        /**
         * Holds the name of the last file after add(File) or addAll(Collection); other mutators
         * leave it alone, so after add(a.wav), add(b.wav), remove(b.wav) it still reads b.wav.
         */
        @Expose
        @SerializedName("file_name")
        @Since(1.0)
        public String fileName;
        private List<File> fileList = new ArrayList<>();
        private MultiUploadProgressListener progressListener;

        /**
         * Each args object gets its own operator bound to itself; the operator's constructor is
         * private, so this initializer is the only place one is made.
         */
        private FilesOperator filesOperator = new FilesOperator(this);

        public FilesOperator getFilesOperator() {return filesOperator;}

        public MultiUploadProgressListener getProgressListener() {return progressListener;}

        /**
         * Returns this so the setter can be chained after construction.
         */
        public CalledRecordUploadReqArgs setProgressListener(MultiUploadProgressListener l) {this.progressListener = l;return this;}

        /**
         * Single-file progress is reported as index 0; the != this check keeps the args object
         * from forwarding to itself, which would recurse without end.
         */
        @Override public void onProgress(long progress, long total, boolean done) { if (progressListener != null && progressListener != this) progressListener.onMultiProgress(0, progress, total, done);}

        /**
         * Passes the index through unchanged; with no listener set, progress is dropped.
         */
        @Override public void onMultiProgress(int index, long progress, long total, boolean done) { if (progressListener != null && progressListener != this) progressListener.onMultiProgress(index, progress, total, done);}

        /**
         * List-like view over fileList: readers delegate straight to the list, and mutators call
         * syncFiles afterward.
         */
        public static class FilesOperator {
            private final CalledRecordUploadReqArgs args;

            private FilesOperator(CalledRecordUploadReqArgs args) {
                this.args = args;
            }

            public int size() {return args.fileList.size();}

            public boolean isEmpty() {return args.fileList.isEmpty();}

            public boolean contains(@NonNull Object o) {return args.fileList.contains(o);}

            /**
             * Iterator, listIterator and subList return live views; edits made through them skip
             * syncFiles, so files lags until the next operator mutator runs.
             */
            @NonNull public Iterator<File> iterator() {return args.fileList.iterator();}

            /**
             * Returns a File[] sized to the list, typed as Object[].
             */
            @NonNull public Object[] toArray() {return args.fileList.toArray(new File[args.fileList.size()]);}

            public File[] toArray(File[] a) {return args.fileList.toArray(a);}

            public boolean add(File file) {
                boolean result = args.fileList.add(file);
                // After an add the list is non-empty, so fileName becomes the name of the file
                // just appended at the end.
                if (args.fileList.size() > 0) args.fileName = args.fileList.get(args.fileList.size() - 1).getName();
                syncFiles();
                return result;
            }

            public boolean remove(@Nullable File file) {
                boolean result = args.fileList.remove(file);
                syncFiles();
                return result;
            }

            public boolean containsAll(@NonNull Collection<?> c) {return args.fileList.containsAll(c);}

            public boolean addAll(@NonNull Collection<? extends File> c) {
                boolean result = args.fileList.addAll(c);
                syncFiles();
                // An empty c on an empty list leaves fileName as it was.
                if (args.fileList.size() > 0) args.fileName = args.fileList.get(args.fileList.size() - 1).getName();
                return result;
            }

            /**
             * Inserting at an index leaves fileName unchanged, even when the insert lands at the
             * end.
             */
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

            /**
             * replaceAll, sort and spliterator use List default methods added in API 24, hence the
             * RequiresApi marks.
             */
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

            public File get(int index) {
                File result = args.fileList.get(index);
                syncFiles();
                return result;
            }

            public File set(int index, File element) {
                File result = args.fileList.set(index, element);
                syncFiles();
                return result;
            }

            public void add(int index, File element) {
                args.fileList.add(index, element);
                syncFiles();
            }

            /**
             * Removes by position; a bad index throws before syncFiles runs, so files keeps its
             * previous contents.
             */
            public File remove(int index) {
                File result = args.fileList.remove(index);
                syncFiles();
                return result;
            }

            public int indexOf(@Nullable Object o) {return args.fileList.indexOf(o);}

            public int lastIndexOf(@Nullable Object o) {return args.fileList.indexOf(o);}

            @NonNull public ListIterator<File> listIterator() {return args.fileList.listIterator();}

            @NonNull public ListIterator<File> listIterator(int index) {return args.fileList.listIterator(index);}

            @NonNull public List<File> subList(int fromIndex, int toIndex) {return args.fileList.subList(fromIndex, toIndex);}

            @RequiresApi(api = Build.VERSION_CODES.N)
            @NonNull public Spliterator<File> spliterator() {return args.fileList.spliterator();}

            /**
             * Allocates a fresh array each time, so an array taken from an earlier sync keeps the
             * old contents.
             */
            private void syncFiles() {args.files = args.fileList.toArray(new File[size()]);}
        }
    }

    /**
     * Posts the args as the request body; the Observable emits an OkResponse.
     */
    @POST("subject/subject-upload-call-back")
    Observable<OkResponse> uploadCalledRecord(@Body CalledRecordUploadReqArgs reqArgs);
}
