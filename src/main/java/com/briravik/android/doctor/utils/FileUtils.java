/*
 * Static helpers for the app's file storage: upload and download directories under the internal
 * files dir, stream and file copies, text read and write, MD5 hashing, resolving content Uris to
 * filesystem paths, ranged writes at matching offsets, collecting call recordings sorted by
 * modification time, and recursive copying out of assets. Most helpers log failures through
 * LogUtils and report them as false, null, "" or -1. writeStringToFile and readFileToString
 * instead let IOException reach the caller. getUploadDir and getDownloadDir build on
 * getAppFilesDirPath, and saveStreamToUploadDir writes into the upload directory.
 */
package com.briravik.android.doctor.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.DoctorApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FileUtils {

	/**
	 * 获得 followup/upload/ 路径， 如果不存在，则创建。
	 */
	public static final String getUploadDir(){
		// Resolves to <files dir>/followup/upload; mkdirs also creates any missing parents. If
		// creation fails an error is logged, but the path is still returned, so callers may get a
		// directory that does not exist.
		File file = new File(getAppFilesDirPath() + "/followup/upload/");
		if (!file.exists()) {
			Log.i("clinify", "creating directory " + file.getAbsolutePath());
			file.mkdirs();
			if (!file.exists()) {
				Log.e("clinify", "目录不能被创建");
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * 获得 followup/download/ 路径， 如果不存在，则创建。
	 */
	public static final String getDownloadDir() {
		// Same layout as getUploadDir but silent: a failed mkdirs is not reported and the path is
		// returned regardless.
		String pathname = getAppFilesDirPath() + "/followup/download/";
		File file = new File(pathname);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	/**
	 * 以流的形式生成文件，并指定存储路径
	 * @param in 输入流，会被消耗掉
	 * @param path 文件的存储路径
	 * @return 生成成功返回 true ，生成失败返回 false
	 */
	@WorkerThread
	public static boolean writeStreamToFile(InputStream in, String path){
		// Parent directories are created first so FileOutputStream can create the file; an
		// existing file at path is truncated and overwritten. The input is read to its end but not
		// closed here, so the caller still owns it.
		File file = new File(path);
		File parent = file.getParentFile();
		if(!parent.exists()){
			parent.mkdirs();
		}
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			// Reads up to 4096 bytes per call until read returns -1; if an exception stops the
			// loop, the partly written file stays on disk and false is returned.
			int readSize = in.read(buffer);
			while(readSize != -1){
				os.write(buffer, 0, readSize);
				os.flush();
				readSize = in.read(buffer);
			}
			os.flush();
			return true;
		} catch (Exception e) {
			LogUtils.logException(e, LogUtils.getDefaultLevel());
			return false;
		} finally {
			if(os != null){
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					LogUtils.logStackTrace(e);
				}
			}
		}
	}

	/**
	 * 获得 Files 目录的路径
	 */
	public static String getAppFilesDirPath(){
		// Takes the context from DoctorApplication.getInstance() instead of a parameter, so every
		// caller gets the same app-private internal storage directory.
		Context context = DoctorApplication.getInstance();
		File f = context.getFilesDir();
		return f.getAbsolutePath();
	}

	/**
	 * 把一个文件拷贝到另一个文件
	 */
	@WorkerThread
	public static boolean copyFile(File in, File out) {
		// A missing source gives false without touching out; otherwise out is created or
		// truncated, and its parent directory must already exist.
		if(!in.exists()){
			return false;
		}
		BufferedInputStream is = null;
		BufferedOutputStream os = null;
		try {
			is = new BufferedInputStream(new FileInputStream(in), 64 * 1024);
			os = new BufferedOutputStream(new FileOutputStream(out), 32 * 1024);
			// Both streams are buffered (64 KB in, 32 KB out), yet each 4096-byte chunk is flushed
			// straight through to the file.
			byte[] buffer = new byte[4096];
			int readSize = is.read(buffer);
			while(readSize != -1){
				os.write(buffer, 0, readSize);
				os.flush();
				readSize = is.read(buffer);
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(e);
			return false;
		} finally {
			// The output is closed before the input; close errors are only logged and do not
			// change the true result.
			if(os != null){
				try {
					os.close();
				} catch (IOException e) {
					LogUtils.logStackTrace(e);
				}
			}
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					LogUtils.logStackTrace(e);
				}
			}
		}
		return true;
	}

	/**
	 * 把一个字符串写到文件里
	 */
	public static void writeStringToFile(File file, String content) throws IOException {
		// A null file is a silent no-op. FileWriter replaces any existing content and uses the
		// default charset; IOExceptions from creating or writing reach the caller.
		if(file == null){
			return ;
		}
		if(!file.exists()){
			file.createNewFile();
		}
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		writer.write(content);
		writer.flush();
		writer.close();
	}

	public static String readFileToString(File file) throws IOException{
		// readLine accepts \n, \r and \r\n as terminators, so the result uses \n only and drops
		// the final break: a file holding "a\r\nb\n" yields "a\nb".
		BufferedReader bf = new BufferedReader(new FileReader(file));
		StringBuilder builder = new StringBuilder();
		String line = bf.readLine();
		while(line != null){
			// Lines are joined with a line break between them.
			builder.append(line);
			line = bf.readLine();
			if(line != null){
				builder.append('\n');
			}
		}
		bf.close();
		return builder.toString();
	}

	/**
	 * 把一个流保存到上传目录下，使用一个自动生成的 UUID 作为文件名
	 * @param in 流
	 */
	public static String saveStreamWithRandomName(InputStream in){
		// A random UUID name makes clashes in the shared upload directory practically impossible;
		// the result is the absolute path, or null when writing fails.
		String filename = UUID.randomUUID().toString();
		return saveStreamToUploadDir(in, filename);
	}

	public static String saveStreamToUploadDir(InputStream in, String filename){
		BufferedOutputStream out = null;
		// A file with the same name is overwritten, and the input stream is not closed here.
		String dirname = FileUtils.getUploadDir();
		File f = new File(dirname, filename);
		try {
			out = new BufferedOutputStream(new FileOutputStream(f));
			byte[] buffer = new byte[4096];
			int readLen = in.read(buffer);
			while(readLen != -1){
				out.write(buffer, 0, readLen);
				out.flush();
				readLen = in.read(buffer);
			}
		} catch (IOException e) {
			LogUtils.logStackTrace(e);
			return null;
		} finally {
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					LogUtils.logStackTrace(e);
				}
			}
		}
		// Returns null when the write failed.
		return f.getAbsolutePath();
	}

	/**
	 * 从 Uri 获取文件路径
	 * @param context 上下文
	 * @param imgUri 文件链接
	 * @return 路径，无法获取时返回 null
	 */
	public static String getPathFromUri(final Context context, final Uri imgUri) {
		// The document-provider branch needs API 19, where DocumentsContract exists; other Uris
		// fall through to the plain content and file scheme checks.
		Uri queryUri = null;
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, imgUri)) {
			if (isExternalStorageDocument(imgUri)) {
				final String docId = DocumentsContract.getDocumentId(imgUri);
				// For an id such as "primary:DCIM/a.jpg" the result is the external storage root
				// plus "/DCIM/a.jpg"; ids with any other prefix are not resolved and end in the
				// final return null.
				final String[] split = docId.split(":");
				final String type = split[0];
				if ("primary".equalsIgnoreCase(type)) {
					// Only the part after the first colon is kept, and it is joined to the
					// external storage root.
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if (isDownloadsDocument(imgUri)) {
				final String id = DocumentsContract.getDocumentId(imgUri);
				// A "raw:" id carries the path itself; other non-numeric ids give null.
				if (id.startsWith("raw:")) {
					return id.substring(4);
				}
				// A numeric id such as "42" is appended as the last path segment of the public
				// downloads Uri, whose _data column is then read.
				try {
					queryUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(id));
				} catch (NumberFormatException e) {
					return null;
				}
				return queryDataColumn(context, queryUri, null, null);
			} else if (isMediaDocument(imgUri)) {
				final String docId = DocumentsContract.getDocumentId(imgUri);
				final String[] split = docId.split(":");
				// The prefix before the colon picks the MediaStore table and the part after it is
				// the row _id, so "image:57" queries Images.Media for _id 57; any other prefix
				// gives null.
				final String type = split[0];
				if ("image".equals(type)) {
					queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				if (queryUri == null) {
					return null;
				}
				return queryDataColumn(context, queryUri, "_id=?", new String[]{split[1]});
			}
		} else if ("content".equalsIgnoreCase(imgUri.getScheme())) {
			// Non-document content Uris are queried directly for their _data column; file Uris
			// already carry the path.
			return queryDataColumn(context, imgUri, null, null);
		} else if ("file".equalsIgnoreCase(imgUri.getScheme())) {
			return imgUri.getPath();
		}
		return null;
	}

	/**
	 * Reads the _data column of the first matching row only; a null or empty cursor gives null.
	 * getColumnIndexOrThrow throws IllegalArgumentException when the provider has no _data column,
	 * and that is not caught here. The cursor is closed in every case.
	 */
	public static String queryDataColumn(final Context context, final Uri uri, final String selection,
			final String[] selectionArgs) {
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = {column};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Each of these three checks compares only the Uri authority against a fixed system
	 * document-provider authority.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * A File whose natural order is by last-modified time, oldest first; Collections.sort on a
	 * list of these gives oldest recordings first.
	 */
	public static class FileSortWithTime extends File{

		public FileSortWithTime(String path) {
			super(path);
		}

		@Override
		public int compareTo(File another) {
			// Ties on modification time fall back to File's path ordering, so two distinct paths
			// never compare as equal; files modified at 1000 and 2000 ms sort in that order.
			final int diff = Long.compare(lastModified(), another.lastModified());
			if(diff != 0){
				return diff;
			} else {
				return super.compareTo(another);
			}
		}
	}

	/**
	 * 把 input 流中指定范围的内容拷贝到指定的文件中。
	 * @param start 起始位置
	 * @param size 大小
	 * @param input 输入流
	 * @param output 输出文件
	 * @return false when reading or writing fails, so the output is incomplete
	 */
	public static boolean copyRangeToFile(long start, long size, InputStream input, File output){
		// Mode "rw" creates the file if needed and does not truncate it, so bytes outside the
		// written range survive and separate calls can fill different ranges of one output file.
		try (RandomAccessFile out = new RandomAccessFile(output, "rw")) {
			// The output write position follows the bytes actually skipped, which can be fewer
			// than start when the input ends early.
			long skipped = 0;
			while (skipped < start) {
				// skip may return 0 before the end, so one byte is read to tell a stall from end
				// of stream; a byte read that way counts as one skipped.
				long n = input.skip(start - skipped);
				if (n <= 0) {
					if (input.read() == -1) {
						break;
					}
					n = 1;
				}
				skipped += n;
			}
			// Writing starts at the same offset in the output as in the input, so the file mirrors
			// the source layout.
			out.seek(skipped);
			byte[] buffer = new byte[64 * 1024];
			int len = input.read(buffer);
			long skippedSize = 0;
			// At most size bytes are written. With size 100000 and full 65536-byte reads, the
			// first chunk totals 65536 and is written whole; the second would reach 131072, so
			// only 100000 - 65536 = 34464 bytes go out and the loop stops. Size 0 writes nothing,
			// and input ending early still returns true.
			while(len != -1){
				long newSize = skippedSize + len;
				if (newSize >= size) {
					// 只写入剩余未达到 size 的部分
					if (size > skippedSize) {
						out.write(buffer, 0, (int) (size - skippedSize));
					}
					break;
				} else{
					out.write(buffer, 0, len);
				}
				skippedSize = newSize;
				len = input.read(buffer);
			}
			return true;
		} catch (IOException e) {
			LogUtils.logStackTrace(e);
			return false;
		}
	}

	/**
	 * Returns the MD5 of the file content as 32 lowercase hex digits, or "" for a null or missing
	 * file, a read error or a missing MD5 provider.
	 */
	public static String computeMd5(File file){
		MessageDigest msgDigest = null;
		try {
			msgDigest = MessageDigest.getInstance("MD5");
			FileInputStream in = null;
			if(file == null){
				return "";
			}
			if(!file.exists()){
				return "";
			}
			try {
				in = new FileInputStream(file);
				// Reads in 10 MB chunks; the buffer is allocated anew on each call.
				byte[] buffer = new byte[10 * 1024 * 1024];
				int len = in.read(buffer);
				while(len > 0){

					msgDigest.update(buffer, 0, len);
					len = in.read(buffer);
				}
				// BigInteger drops leading zeros, so the string is left-padded to 32 digits: a
				// digest whose first byte is 0x0a gives 31 digits and one "0" is prepended.
				String result = new BigInteger(1, msgDigest.digest()).toString(16);
				while(result.length() < 32){
					result = "0" + result;
				}
				return result;
			} catch (FileNotFoundException e) {
				LogUtils.logStackTrace(e);
			} catch (IOException e) { // 此处是用于捕获 IOException
				LogUtils.logStackTrace(e);
			} finally {
				if(in != null){
					try {
						in.close();
					} catch (IOException e) {
						LogUtils.logStackTrace(e);
					}
				}
			}
		} catch (NoSuchAlgorithmException e) {
			LogUtils.logStackTrace(e);
		}
		return "";
	}

	/**
	 * Lists seven fixed subdirectories of the app's external Documents directory one level deep;
	 * subdirectory entries are included but not descended into. The context argument is not read;
	 * the directory comes from DoctorApplication.getInstance().
	 */
	public static List<FileSortWithTime> listCallRecordings(Context context) {
		// 通话录音可能位于多个目录，先列出所有可能的目录。
		DoctorApplication instance = DoctorApplication.getInstance();
		File externalFilesDir = instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);

		List<File> parentDirs = new ArrayList<>();

		parentDirs.add(new File(externalFilesDir, "record"));

		parentDirs.add(new File(externalFilesDir, "Sounds/CallRecord"));

		parentDirs.add(new File(externalFilesDir, "MIUI/sound_recorder/call_rec"));

		parentDirs.add(new File(externalFilesDir, "Recorder"));

		parentDirs.add(new File(externalFilesDir, "Recordings"));

		parentDirs.add(new File(externalFilesDir, "Record/call"));

		parentDirs.add(new File(externalFilesDir, "Sounds"));

		List<FileSortWithTime> list = new ArrayList<>();

		// Missing directories are skipped, and an exception while listing one is printed before
		// moving on to the next.
		for (File parentDir : parentDirs) {
			try {
				if(!parentDir.exists()){
					continue;
				}
				File[] files = parentDir.listFiles();
				for (File file : files) {
					list.add(new FileSortWithTime(file.getAbsolutePath()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LogUtils.logInfo("clinify", "发现" + list.size() + "个电话录音文件");
		Collections.sort(list);
		return list;
	}

	/**
	 * 将asset目录下的内容拷贝到手机指定目录
	 * @param context 上下文
	 * @param assets String  asset 目录名
	 * @param newPath String  复制到目录
	 * @param overwrite 是否覆盖
	 * @return 0代表文件未拷贝、1代表文件拷贝新成功、-1代表资源文件拷贝过程异常
	 */

	public static int copyAssets(Context context, String assets, String newPath, boolean
			overwrite) {
		// Recurses through the asset tree: a name whose list is non-empty is treated as a
		// directory, created at newPath, and each child is copied to newPath/child. The value
		// returned for a directory is the code of its last child.
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String[] fileName = context.getAssets().list(assets);// 获取assets目录下的所有文件及目录名
			if (fileName != null && fileName.length > 0) {// 如果是目录
				// 目录新的路径
				File file = new File(newPath);
				file.mkdirs();// 如果文件夹不存在，则递归创建
				int copied = -1;
				for (String fileItem : fileName) {
					// An empty assets name means the asset root, so children are addressed by bare
					// name rather than with a leading slash.
					if (TextUtils.isEmpty(assets)) {
						copied = copyAssets(context, fileItem, newPath + "/" + fileItem, overwrite);
					} else {
						copied = copyAssets(context, assets + "/" + fileItem, newPath + "/" + fileItem, overwrite);
					}
				}
				return copied;
			} else {// 如果是文件
				File file = new File(newPath);
				//如果文件已存在且不覆盖，就不做其他操作
				if (file.exists() && !overwrite) {
					return 0;
				}
				// Reaching here with an existing file means overwrite is true, so it is deleted
				// and rewritten; success returns 1.
				if (file.exists()) {
					file.delete();
				}
				is = context.getAssets().open(assets);
				fos = new FileOutputStream(new File(newPath));
				byte[] buffer = new byte[4096];
				int byteCount = is.read(buffer);
				while (byteCount != -1) {
					fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
					fos.flush();
					byteCount = is.read(buffer);
				}
				fos.flush();
				return 1;
			}
		} catch (Exception e) {
			// The failure alert is posted through DoctorApplication.getMainHandler() rather than
			// shown inline, and only when LogUtils reports logging enabled; -1 is returned either
			// way.
			if (LogUtils.isEnabled()) {
				DoctorApplication.getMainHandler().post(() -> showCopyError(e));
			}
			LogUtils.logStackTrace(e);
			return -1;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LogUtils.logStackTrace(e);
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogUtils.logStackTrace(e);
				}
			}
		}
	}

	private static void showCopyError(Exception e) {
		AlertUtils.showFailure("Application.js 辅助文件复制异常，原因为：\n"
				+ e.getMessage());
	}
}
