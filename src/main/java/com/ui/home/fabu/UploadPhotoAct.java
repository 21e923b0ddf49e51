/*
 * Lets the user take a photo with the camera or pick one from the gallery, has the system cropper
 * cut it to a CROP-by-CROP square, then uploads the cropped file and hands the server's image URL
 * back to the caller. The camera is started with request 1 and the picker with request 2.
 * onActivityResult passes either result to startActionCrop, whose crop is started with request 0,
 * and that result starts uploadNewPhoto. The temp-file helpers store the target file in
 * protraitPath, protraitFile and photoname, and the upload thread reads those fields. The
 * main-thread handler turns the upload outcome into result code 76 or a failure toast.
 */
package com.ui.home.fabu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import evbenor.com.app3012.R;

import com.api.FileUtils;
import com.api.IOnTaskFinish;
import com.api.ImageUtils;
import com.api.StringUtils;
import com.api.UploadPictureTask;
import com.config.SystemConfig;
import com.custom.dialog.XDialog;
import com.tool.Tool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class UploadPhotoAct extends Activity {

	private Button uploadTake;
	private Button uploadSelect;
	private Button uploadCancel;
	private LinearLayout uploadBG;
	private String mid;

	private File protraitFile;
	private Bitmap protraitBitmap;
	private String protraitPath;
	private String photoname;
	private XDialog dialog;
	private String photourl;

	private String result;
	private String url;
	private static final String TAG = "UploadPhotoAct";
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/evbenor/";
	private static final int CROP = 200;
	private Uri origUri;
	private Uri cropUri;
	// Created on the main thread, so the upload thread reports here. What 16 means: the server
	// answered account "true". It stores photourl in SystemConfig and returns it with the local
	// file name under result code 76, then finishes. What 17 means: any failure. It only shows a
	// toast and leaves the activity open. Both cases dismiss the progress dialog first.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 16:
				showToast("上传成功");
				Intent intent = new Intent();
				SystemConfig.getInstance().imageurl=photourl;
				intent.putExtra("photo", photourl);
				intent.putExtra("bendiphoto", photoname);
				setResult(76, intent);
				
				finish();
				break;
			case 17:
				
				showToast("上传失败！！！");
				break;
			}
		}
	};

	// Names a file az_camera_yyyyMMddHHmmss.jpg under FILE_SAVEPATH for the camera to write into,
	// creating the folder if needed. It returns null, after a toast, when external storage isn't
	// mounted.
	private Uri getCameraTempFile() {
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			Toast.makeText(UploadPhotoAct.this, "无法保存上传的头像，请检查SD卡是否挂载",
					Toast.LENGTH_SHORT).show();
			return null;
		}
		// 照片命名
		String cropFileName = "az_"
				+ "camera_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ ".jpg";
		photoname = cropFileName;
		// 照片的绝对路径
		protraitPath = FILE_SAVEPATH + cropFileName;
		protraitFile = new File(protraitPath);
		cropUri = Uri.fromFile(protraitFile);
		// origUri is what request 1's result hands to the cropper, because the camera writes to
		// EXTRA_OUTPUT and its result Intent is not read. cropUri is overwritten later when
		// getUploadTempFile runs.
		origUri = cropUri;
		return cropUri;
	}

	// 创建保存裁剪图片文件
	private Uri getUploadTempFile(Uri uri) {
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			Toast.makeText(UploadPhotoAct.this, "无法保存上传的头像，请检查SD卡是否挂载",
					Toast.LENGTH_SHORT).show();
			return null;
		}
		// The source path is resolved only to borrow its extension. It tries the non-standard-URI
		// lookup first and falls back to the media lookup when that gives an empty string.
		String thePath = ImageUtils.getImageUtils().getAbsolutePathFromNoStandardUri(uri);

		// 如果是标准Uri
		if (StringUtils.isEmpty(thePath)) {
			thePath = ImageUtils.getImageUtils().getAbsoluteImagePath(this,uri);
		}
		// 文件后缀| .jpg
		String ext = FileUtils.getFileFormat(thePath); 
		// A picked .png gives az_crop_yyyyMMddHHmmss.png. A source with no extension falls back to
		// .jpg.
		ext = StringUtils.isEmpty(ext) ? "jpg" : ext;

		// 照片命名
		String cropFileName = "az_"
				+ "crop_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ "." + ext;

		// 裁剪头像的绝对路径
		protraitPath = FILE_SAVEPATH + cropFileName;
		// These fields replace the camera's values, so the upload reads the cropped output rather
		// than the raw photo.
		protraitFile = new File(protraitPath);
		photoname = cropFileName;
		cropUri = Uri.fromFile(protraitFile);
		return cropUri;
	}

	private void initView() {
		dialog = new XDialog(this);
		url = SystemConfig.getInstance().TOUXIANG_URL;
		uploadBG = (LinearLayout) findViewById(R.id.dialog_layout);
		uploadTake = (Button) findViewById(R.id.image_id);
		uploadSelect = (Button) findViewById(R.id.select_image_id);
		uploadCancel = (Button) findViewById(R.id.cancel);
		uploadTake.setOnClickListener(takePhoListener);
		uploadSelect.setOnClickListener(selectPhoListener);
		uploadCancel.setOnClickListener(cancelButListener);
		uploadBG.setOnClickListener(bgListener);
	}

	// The empty listener makes the button panel clickable, so touches on it are consumed there and
	// never reach onTouchEvent, which would finish the activity.
	private OnClickListener bgListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
	
	private OnClickListener cancelButListener =new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	// 裁剪图片
	private void startActionCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// getUploadTempFile must run before the crop starts so that protraitPath already names the
		// file the cropper writes.
		intent.putExtra("output", getUploadTempFile(data));
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		// 支持缩放
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// Request 0 marks the crop result, and a successful result starts the upload.
		startActivityForResult(intent, 0);
	}

	private OnClickListener takePhoListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			startActionCamera();
		}
	};
	// 相册选择
	private OnClickListener selectPhoListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			startImagePick();
		}
	};

	/**
	 * 拍照获取图片
	 */
	private void startActionCamera() {
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可用，存储照片文件
		Uri temp = getCameraTempFile();
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, temp);
		startActivityForResult(intentFromCapture, 1);
	}

	/**
	 * 选择图片裁剪
	 * 
	 */
	private void startImagePick() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
	}

	// Runs on a worker thread. It decodes a 200x200 thumbnail of protraitPath and uses it only to
	// decide whether to upload; the file path itself is what gets sent. If the path is empty or
	// the file is missing, the dialog is hidden on the main thread, and a null bitmap then leads
	// to message 17.
	private void uploadNewPhoto() {
		if (dialog != null) {
			dialog.show();
		}
		// 获取头像缩略图
		new Thread() {
			public void run() {
				// The isEmpty check comes first, so protraitFile.exists() is evaluated only once a
				// temp-file helper has set both fields.
				if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
					protraitBitmap = ImageUtils.getImageUtils().loadImgThumbnail(
							protraitPath, 200, 200);
				} else {
					// 对话框只能在主线程操作
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialog.hide();
						}
					});
				}
				if (protraitBitmap != null) {
					if(Tool.checkNet(UploadPhotoAct.this)){
						// The callback overrides FinishLoadIcon's empty method. It expects JSON
						// with "account" and "infofile". photourl is set before message 16 is sent
						// so the handler can read it. A null result, a missing key or malformed
						// JSON all send 17.
						UploadPictureTask task = new UploadPictureTask(
								new FinishLoadIcon() {
									@Override
									public void taskFinished(Object o) {
										Log.i(TAG, "o=" + o);
										if (o != null) {
											try {
												JSONObject jb=new JSONObject(String.valueOf(o));
												String account=jb.getString("account");
												photourl=jb.getString("infofile");
												Log.i(TAG, "photourl="+photourl);
												if(account.equals("true")){
													handler.sendEmptyMessage(16);
												}else{
													handler.sendEmptyMessage(17);
												}
											} catch (JSONException e) {
												e.printStackTrace();
												handler.sendEmptyMessage(17);
											}
										}else{
											handler.sendEmptyMessage(17);
										}
									}
								}, url,
								protraitFile.toString(), mid);
						task.start();
					}else{
						// Toast 只能在主线程显示
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog.dismiss();
								showToast(getResources().getString(R.string.networkerror));
							}
						});
					}
				} else {
					handler.sendEmptyMessage(17);
				}
			}
		}.start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, picker or crop stops the chain here, and the choice panel stays
		// open.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 0:
			uploadNewPhoto();

			break;
		case 1:
			// 拍照结果已保存到指定文件中
			startActionCrop(origUri);
			break;
		// Request 2 uses the picked content URI as the crop source. It then falls into default,
		// which only breaks.
		case 2:
			startActionCrop(data.getData());
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_photo);
		// This fixed mid is the value passed to every UploadPictureTask.
		mid = "0";
		Log.i(TAG, "mid=" + mid);
		initView();
	}

	/** 上传完成回调 **/
	class FinishLoadIcon implements IOnTaskFinish {
		/**
		 * Left empty; uploadNewPhoto supplies the real handling in an anonymous subclass.
		 */
		@Override
		public void taskFinished(Object o) {
		}
	}

	protected void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This is reached only for touches no view consumed, which means outside the panel, and it
		// closes the activity.
		finish();
		return super.onTouchEvent(event);
	}
}
