/*
 * Sets up the shared Universal Image Loader singleton and a set of display presets, and provides
 * helpers to compress, save and downsample bitmaps. Static fields initialise in source order: the
 * cache directory, the default configuration, the loader, and then the presets. The singleton is
 * initialised when the class loads, unless it was already initialised. initImageLoader can later
 * destroy the same singleton and re-initialise it with a configuration from initImageLoaderConfig.
 * compressImage and compressImageToFile share a quality-stepping loop aimed at 30 KB, and
 * getSmallBitmap decodes in two passes with calculateInSampleSize.
 */
package com.valtaren.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.valtaren.R;
import com.valtaren.config.Config;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
	/**
	 * Evaluated once at class load and handed to the default configuration's UnlimitedDiscCache,
	 * so changing it later does not move that cache.
	 */
	public static File cacheDir = new File(Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/greenhouse/imageCache/");
	/**
	 * Built when the class loads, so Config.mContext must already be set before anything touches
	 * ImageUtil, or the builder gets a null context.
	 */
	public static ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(
			Config.mContext)
			.threadPoolSize(3)
			.tasksProcessingOrder(QueueProcessingType.FIFO)
			.denyCacheImageMultipleSizesInMemory()
			.threadPriority(Thread.MIN_PRIORITY)
			.memoryCache(new WeakMemoryCache())
			.memoryCacheSize(3 * 1024 * 1024)
			.memoryCacheSizePercentage(13)
			.diskCache(new UnlimitedDiscCache(cacheDir))
			.diskCacheSize(50 * 1024 * 1024)
			.diskCacheFileCount(1000)
			.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.imageDownloader(new BaseImageDownloader(Config.mContext))
			.imageDecoder(new BaseImageDecoder(false))
			.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
			.writeDebugLogs()
			.build();
	/**
	 * Depends on imageLoaderConfig being declared above it: static fields initialise in source
	 * order, and a null imageLoaderConfig would reach ImageLoader.init.
	 */
	public static ImageLoader mImageLoader=getImageLoader();
	/**
	 * Corner radius 5, caching on disk but not in memory. Every preset shows the same placeholder
	 * resource while loading, for an empty URI and on failure.
	 */
	public static DisplayImageOptions optionCircle = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.moren)
			.showImageForEmptyUri(R.mipmap.moren)
			.showImageOnFail(R.mipmap.moren)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.cacheInMemory(false)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(5))
			.build();

	/**
	 * Same as optionCircle but with radius 20 and the memory cache on. The second
	 * cacheOnDisk(true) sets the same flag again.
	 */
	public static DisplayImageOptions optionCircle20 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.moren)
			.showImageForEmptyUri(R.mipmap.moren)
			.showImageOnFail(R.mipmap.moren)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
	/**
	 * Radius 10 variant of optionCircle20, with identical caching and decoding settings.
	 */
	public static DisplayImageOptions optionCircle10 = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.mipmap.moren)
	.showImageForEmptyUri(R.mipmap.moren)
	.showImageOnFail(R.mipmap.moren)
	.cacheOnDisk(true)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new RoundedBitmapDisplayer(10))
	.build();


	/**
	 * Sets no displayer, unlike the rounded presets, and caches both in memory and on disk.
	 */
	public static DisplayImageOptions option = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.moren)
			.showImageForEmptyUri(R.mipmap.moren)
			.showImageOnFail(R.mipmap.moren).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.cacheInMemory(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Uses its own placeholder resource and corner radius 120, and like optionCircle it skips the
	 * memory cache.
	 */
	public static DisplayImageOptions optionHead = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.mipmap.admin_head)
	.showImageForEmptyUri(R.mipmap.admin_head)
	.showImageOnFail(R.mipmap.admin_head).cacheOnDisk(true)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.cacheInMemory(false)
	.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new RoundedBitmapDisplayer(120))
	.build();

	
	/**
	 * 获取universalimageloader实例
	 */
	public static ImageLoader getImageLoader() {
		// getInstance returns one loader per process. If initImageLoader or an earlier call has
		// already initialised it, the check below leaves that configuration in place and
		// imageLoaderConfig is not applied.
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(imageLoaderConfig);
		}

		return imageLoader;
	}
 
	/**
	 * 重新初始化 universalimageloader，使用给定的缓存路径
	 * 
	 * @param filePath
	 *            缓存路径
	 * @return
	 */
	public static ImageLoader initImageLoader(Context context,
			ImageLoader imageLoader, String filePath) {
		// The imageLoader argument is replaced here, so the singleton is the loader that gets
		// reconfigured whatever the caller passes.
		imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			// Destroying first lets the init below apply the new configuration to the
			// already-running singleton, including to holders of mImageLoader.
			imageLoader.destroy();
		}
		imageLoader.init(initImageLoaderConfig(context, filePath));
		return imageLoader;
	}

	public static ImageLoaderConfiguration initImageLoaderConfig(
			Context context, String filePath) {
		// Differs from imageLoaderConfig in several ways: MD5 cache file names, LIFO task order so
		// the newest requests run first, a memory size taken from getMemoryCacheSize, and a disk
		// cache rooted at filePath.
		return new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.memoryCacheSize(getMemoryCacheSize(context))
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCache(new UnlimitedDiscCache(new File(filePath)))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
	}

	public static int getMemoryCacheSize(Context context) {
		int memoryCacheSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			final int memClass = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getMemoryClass();
			// Integer division runs before scaling. A 64 MB memory class gives 64/8 = 8, or
			// 8388608 bytes, and a 50 MB class gives 6 MB rather than 6.25.
			memoryCacheSize = (memClass / 8) * 1024 * 1024; // 1/8 of app memory
															// limit
		} else {
			// Fixed 2 MB for API levels below Eclair, where getMemoryClass is not used.
			memoryCacheSize = 2 * 1024 * 1024;
		}
		return memoryCacheSize;
	}

	/**
	 * Writes the bitmap as a quality-90 JPEG named ad.jpg under Config.AD_PHOTO, overwriting any
	 * earlier ad.jpg. Without mounted external storage it does nothing.
	 */
	public static void saveBitmap(Bitmap bit) {
		// 如果有sd卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String imagePath = Config.AD_PHOTO;
			File file2 = new File(imagePath);
			if (!file2.exists()) {
				// mkdirs also creates missing parent directories. Its result is not checked, so a
				// failure shows up as the FileNotFoundException caught below.
				file2.mkdirs();
			}
			File file1 = new File(imagePath, "ad.jpg");
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file1);

				if (out != null) {
					bit.compress(Bitmap.CompressFormat.JPEG, 90, out);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// out stays null when the file could not be opened, so closing is skipped in that
			// case.
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returns null for a null bitmap. Otherwise it uses a single fixed quality of 60, with no size
	 * target.
	 */
	public static byte[] BitmapToBytes60(Bitmap bmp) {
		if (bmp == null)
			return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		return baos.toByteArray();
	}
	/**
	 * 图片按比例大小压缩方法
	 * 
	 * @param image
	 *            （根据Bitmap图片压缩）
	 *            compressImage
	 */
	public static byte[] compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first pass is at quality 100. If that output is already 30 KB or less, the loop
		// never runs and it is returned as is.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 90;
		// Quality steps 90, 80, ... 10, 0 and stops there, so a bitmap still over 30 KB at quality 0
		// returns that output.
		while (baos.toByteArray().length / 1024 > 30 && options >= 0) { // 循环判断如果压缩后图片是否大于30kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		// The size test uses whole kilobytes, so 30.9 KB counts as 30 and stops the loop. For
		// example, if quality 90 gives 45 KB and quality 80 gives 28 KB, two passes run, options
		// ends at 70, and the 28 KB output is returned.
		return baos.toByteArray();
	}
	
	
	// 质量压缩法
	public static void compressImageToFile(Bitmap bitmap, File file,Handler handler) {
		// Removes any old file at the path before the compressed bytes are written.
		if(file.exists()){
			file.delete();
		}
		int options = 90;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// 初始化一个流对象
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// Same stepping as compressImage: quality 90 down to 0, then the last output is written.
		while (baos.toByteArray().length / 1024 > 30 && options >= 0) { // 循环判断如果压缩后图片是否大于30kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			 // 这里压缩options%(0-100)，把压缩后的数据存放到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;// 每次都减少10
		}
		// The stream is closed even if write throws; the handler is not notified then, and only a
		// full write sends message 10086.
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
			// The message carries only what=10086 and no data, so the receiving Handler must
			// already know which file was written.
			Message msg=new Message();
			msg.what=10086;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 按约 480x800 的目标尺寸采样解码图片文件
	 * 
	 * @param filePath
	 * @return Bitmap
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and allocates
		// no pixels. The second pass then decodes at the computed sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		// BitmapFactory returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 计算解码时的采样倍数
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return int
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Images within 480 wide and 800 high keep a sample size of 1. For a 3000x4000 image, the
		// height ratio is round(4000/800) = 5 and the width ratio is round(3000/480) = round(6.25)
		// = 6.
		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// The smaller ratio is kept, 5 in the example above, so the decoded image stays at or
			// near the target on its tighter side rather than shrinking below it.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
}
