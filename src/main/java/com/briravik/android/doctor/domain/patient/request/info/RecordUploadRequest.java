/*
 * Declares the Retrofit endpoints for uploading a recording and fetching it back, plus the request
 * bodies they post. The upload body keeps its files in a private list behind FilesOperator, whose
 * mutating methods rebuild the serialized files array after each change. DownloadUtils.download
 * wraps downloadRecord in two stages. A first call with upRange of -1 learns the size,
 * preallocates the output file and starts three further calls for consecutive thirds, merged into
 * the caller's subscriber. Network work runs on the io scheduler, file writes on the computation
 * scheduler and results arrive on the Android main thread.
 */
package com.briravik.android.doctor.domain.patient.request.info;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.engineers.RequestArgumentParseEngineerFactory;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.interfaces.MultiUploadProgressListener;
import com.briravik.android.doctor.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.UnaryOperator;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

public interface RecordUploadRequest {

    /**
     * Posts the upload body, including the files array under the file[] key, and reads back an
     * OkResponse.
     */
    @POST("subject/upload-call-back")
    Observable<OkResponse> uploadRecord(
            @Body UploadRecordReqArgs args);

    @POST("subject/download-call-back")
    @Streaming
    Observable<ResponseBody> downloadRecord(
            @Body DownloadRecordReqArgs args);

    /**
     * Carries the same three identifying keys as UploadRecordReqArgs but no files; neither
     * endpoint in this interface takes it as its body.
     */
    class RecordUploadReqArgs extends BaseRequestCompleteArguments {
        /*录音id*/
        @Expose
        @SerializedName("file_id")
        @Since(1.0)
        public String fileId;

        /*受试者id*/
        @Expose
        @SerializedName("subject_id")
        @Since(1.0)
        public String subjectId;

        /*录音文件名*/
        @Expose
        @SerializedName("file_name")
        @Since(1.0)
        public String fileName;
    }

    @SuppressLint("ParcelCreator")
    class UploadRecordReqArgs extends BaseRequestCompleteArguments {
        /*录音id*/
        @Expose
        @SerializedName("file_id")
        @Since(1.0)
        public String fileId;

        /*受试者id*/
        @Expose
        @SerializedName("subject_id")
        @Since(1.0)
        public String subjectId;

        /*录音文件名*/
        @Expose
        @SerializedName("file_name")
        @Since(1.0)
        public String fileName;

        /*录音文件*/
        @Expose
        @SerializedName("file[]")
        @Since(1.0)
        public File[] files;

        /**
         * Receives per-file progress forwarded by onMultiProgress; it may stay null, and then
         * progress events are dropped.
         */
        private MultiUploadProgressListener progressListener;

        private List<File> fileList = new ArrayList<>();

        private FilesOperator filesOperator = new FilesOperator(this);

        public MultiUploadProgressListener getProgressListener() {
            return progressListener;
        }

        public UploadRecordReqArgs setProgressListener(MultiUploadProgressListener progressListener) {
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
         * List-style wrapper over fileList: reads pass straight through, and every method that
         * changes the list ends with syncFiles so the files array matches the list.
         */
        public static class FilesOperator {

            private final UploadRecordReqArgs args;

            private FilesOperator(UploadRecordReqArgs args) {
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
             * After appending, fileName becomes the name of the new last file: adding a.wav then
             * b.wav leaves fileName as b.wav. Only this method and the one-argument addAll set
             * fileName; removals, set and index-based inserts leave it unchanged.
             */
            public boolean add(File file) {
                boolean result = args.fileList.add(file);
                if (args.fileList.size() > 0) {
                    args.fileName = args.fileList.get(args.fileList.size() - 1).getName();
                }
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

            /**
             * fileName follows the list's last file after the append, so an empty c keeps the
             * previous last file's name, and an empty list leaves fileName as it was.
             */
            public boolean addAll(@NonNull Collection<? extends File> c) {
                boolean result = args.fileList.addAll(c);
                syncFiles();
                if (args.fileList.size() > 0) {
                    args.fileName = args.fileList.get(args.fileList.size() - 1).getName();
                }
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
             * A read also runs syncFiles, so files is rebuilt here too.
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
             * that same array when it fits: three files give a three-element array, and an empty
             * list gives a zero-length array rather than null.
             */
            private void syncFiles() {
                args.files = new File[size()];
                args.files = toArray(args.files);
            }
        }

    }

    /**
     * Holds only the record and subject ids, so each range call sends this same body and its
     * bounds go separately to FileUtils.
     */
    class DownloadRecordReqArgs extends BaseRequestCompleteArguments {
        /*录音id*/
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String recordId;

        /*受试者id*/
        @Expose
        @SerializedName("subject_id")
        @Since(1.0)
        public String subjectId;
    }

    class DownloadUtils {

        /**
         * Pass upRange -1 for the first call; lowRange and upRange matter only on the range calls,
         * where they bound the slice handed to FileUtils.copyRangeToFile. Subscribing to the
         * result also subscribes the given subscriber to the three range downloads.
         */
        public static Observable<ResponseBody> download(
                DownloadRecordReqArgs args,
                long lowRange,
                long upRange,
                File outFile,
                Subscriber<ResponseBody> subscriber) {

            // Each call builds its own client and Retrofit instance, so the range calls made from
            // doOnNext get separate clients too.
            RxJavaCallAdapterFactory callAdapterFactory = RxJavaCallAdapterFactory.create();
            OkHttpClient okHttpClient = RequestEngineer.createHttpClient(URLConstants.getApiBaseUrl());
            // Raises OkHttp's dispatcher limits above their defaults of 64 requests and 5 per
            // host, so concurrent range calls are not held in the dispatcher queue.
            okHttpClient.dispatcher().setMaxRequests(1024);
            okHttpClient.dispatcher().setMaxRequestsPerHost(50);

            RequestArgumentParseEngineerFactory requestArgumentParseEngineer = new RequestArgumentParseEngineerFactory.Builder()
                    .setExposeOnly(true)
                    .setVersion(1.0)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(requestArgumentParseEngineer)
                    .addCallAdapterFactory(callAdapterFactory)
                    .client(okHttpClient)
                    .baseUrl(URLConstants.getApiBaseUrl())
                    .build();
            RecordUploadRequest requestClient = retrofit.create(RecordUploadRequest.class);

            // Network runs on the io scheduler, the file writing in doOnNext on the computation
            // scheduler, and the caller sees results on the main thread.
            return requestClient.downloadRecord(args)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .doOnNext(responseBody -> {
                        // upRange == -1 marks the initial request: size the file, then fetch it again in three ranges
                        if (upRange == -1) {
                            try (RandomAccessFile randomAccessFile = new RandomAccessFile(outFile, "rw")) {
                                // contentLength is negative when the size is unknown; then the
                                // whole body is streamed to the file in one pass and no range
                                // calls are made.
                                long length = responseBody.contentLength();
                                if (length < 0) {
                                    InputStream inputStream = responseBody.byteStream();
                                    boolean written = FileUtils.writeStreamToFile(inputStream, outFile.getAbsolutePath());
                                    inputStream.close();
                                    if (!written) {
                                        throw new IOException("Failed to write " + outFile);
                                    }
                                } else {
                                    // The file is grown to its full size before any range call
                                    // starts.
                                    randomAccessFile.setLength(length);
                                    // Splits into three ranges with the last taking the remainder:
                                    // length 1000 gives 333 and 666, so ranges 0-333, 333-666 and
                                    // 666-1000; length 2 gives 0, 0 and 0-2.
                                    long lowerUnit = length / 3;
                                    long twoLower = lowerUnit * 2;
                                    // Each range call passes an upRange other than -1, so it takes
                                    // the copyRangeToFile branch instead of sizing again; the
                                    // merged stream goes to the caller's subscriber on the main
                                    // thread.
                                    download(args, 0, lowerUnit, outFile, subscriber)
                                            .mergeWith(download(args, lowerUnit, twoLower, outFile, subscriber))
                                            .mergeWith(download(args, twoLower, length, outFile, subscriber))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(subscriber);
                                }
                            } catch (IOException e) {
                                // IO errors end the stream with the error, so subscribers see the failure.
                                LogUtils.logStackTrace(e);
                                // The doOnNext action cannot throw checked exceptions, so
                                // propagate wraps the IOException in a RuntimeException for RxJava
                                // to deliver as onError.
                                throw Exceptions.propagate(e);
                            }
                        } else if (!FileUtils.copyRangeToFile(lowRange, upRange, responseBody.byteStream(), outFile)) {
                            // A failed range write ends the stream with an error, as the sizing request does.
                            throw Exceptions.propagate(new IOException("Failed to write " + outFile));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }
}
