/*
 * Builds the "mine" profile page and drives its avatar and nickname edits. Menu rows come from the
 * "mine" section of the app INI file, and each click is routed by the row's label or resource id.
 * The header, the logout view and rows that need a login are shown or hidden from the current
 * login state. An avatar change runs permission check, then action sheet, then camera or gallery,
 * then crop, then JPEG upload, then a Glide reload. lastCameraFilePath is the state shared across
 * those steps: createFileDir sets it before launch, a gallery result replaces it, and crop and
 * upload read it.
 */
package com.obnonia.wealth.main;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.SheetItem;
import com.obnonia.wealth.hq.bean.jsonbean.UploadAvatarResp;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.ContactUsUtils;
import com.obnonia.wealth.hq.widget.SingleChoiceIosDialog;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Row views are kept in fields so onResume can reskin them and loginStateView can hide them after
 * loadCfgIni has built them.
 */
public class MineFragment extends BaseFragment
{
	private static final String TAG = "MineFragment";
	@BindView(R.id.ll_header)
	LinearLayout llHeader;
	@BindView(R.id.ll_group)
	LinearLayout llGroup;
	@BindView(R.id.btnLogReg)
	Button btnLogReg;
	@BindView(R.id.tv_account)
	TextView tvAccount;
	@BindView(R.id.tv_nick)
	TextView tvNick;
	@BindView(R.id.iv_avatar)
	ImageView ivAvatar;
	/**
	 * Filled on the first avatar tap and reused after that, so the two sheet entries are never
	 * added twice.
	 */
	private List<SheetItem> mSheetItemList = new ArrayList<>();

	/**
	 * Created on the first logged-in render and appended after the config rows; later renders only
	 * toggle its visibility.
	 */
	private LoginedView mLoginedView;

	/**
	 * Each field holds the row built for one label keyword, or null when the config has no such
	 * row, which is why every use checks for null.
	 */
	private MineItemView chageSkinView, contactView, versionView, settingView, netView, pwdView, orderCenterView, yjView,
		incrCenterView;
	/**
	 * Camera and gallery share this code; onActivityResult tells them apart only by whether a data
	 * URI came back.
	 */
	public static final int REQUEST_CODE_SELECT = 100;
	/**
	 * Cached on the first createFileDir call so the DCIM lookup runs once.
	 */
	private String cameraPath;
	private String lastCameraFilePath;//最后的拍照图片路径
	private static final int PHOTO_REQUEST_CUT = 200;// 裁剪请求码

	/**
	 * Runs on the main thread because loginStateView touches views; it re-renders the header and
	 * rows for the current login state.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateUiEvent event)
	{
		QlgLog.i(TAG, "网络重连", new Object[0]);
		loginStateView(LoginManager.getInstance().isUserLogin());
	}

	@Override
	protected int inflaterLayoutId()
	{
		return R.layout.ql_fragment_mine;
	}

	@Override
	protected void initData()
	{
		// Rows are built once here; onResume only recolours them.
		loadCfgIni();
	}

	/**
	 * Reads the count "num" (0 when missing, giving no rows) and then entries "c0" to "c<num-1>",
	 * each a comma-separated string split by STD into a label and an integer resource id. For
	 * example, num=3 reads c0, c1 and c2.
	 */
	private void loadCfgIni()
	{
		boolean isBlack = SkinManager.getInstance().isDefaultSkin();

		// Clearing first keeps a second call from stacking duplicate rows.
		llGroup.removeAllViews();
		MIniFile file = QlgHqApp.getInstance().getMIniFile();
		int size = file.ReadInt("mine", "num", 0);
		for (int i = 0; i < size; i++)
		{
			String value = file.ReadString("mine", "c" + i, "");
			SetInfo info = new SetInfo();
			info.label = STD.GetValue(value, 1, ',');
			info.resId = STD.GetValueInt(value, 2, ',');

			// The first matching keyword wins. A label such as "修改密码" contains "密码", so it lands
			// in pwdView; a later keyword is only tested when the earlier ones fail.
			if (info.label.contains("换肤"))
			{
				chageSkinView = new MineItemView(mContext);
				chageSkinView.setData(info, isBlack);
				chageSkinView.setOnClickListener(new OnItemListener(info));
				llGroup.addView(chageSkinView);
			}
			else if (info.label.contains("关于"))
			{
				versionView = new MineItemView(mContext);
				versionView.setData(info, isBlack);
				versionView.setOnClickListener(new OnItemListener(info));
				llGroup.addView(versionView);
			}
			else if (info.label.contains("主站"))
			{
				settingView = new MineItemView(mContext);
				settingView.setData(info, isBlack);
				settingView.setOnClickListener(new OnItemListener(info));
				llGroup.addView(settingView);
			}
			else if (info.label.contains("网络"))
			{
				netView = new MineItemView(mContext);
				netView.setData(info, isBlack);
				netView.setOnClickListener(new OnItemListener(info));
				llGroup.addView(netView);
			}
			else if (info.label.contains("密码"))
			{
				pwdView = new MineItemView(mContext);
				pwdView.setData(info, isBlack);
				pwdView.setOnClickListener(new OnItemListener(info));
				llGroup.addView(pwdView);
			}
			else if (info.label.contains("订单中心"))
			{
				orderCenterView = new MineItemView(mContext);
				orderCenterView.setData(info, isBlack);
				orderCenterView.setOnClickListener(new OnItemListener(info));
				llGroup.addView(orderCenterView);
			}
			else if (info.label.contains("联系客服"))
			{
				contactView = new MineItemView(mContext);
				contactView.setData(info, isBlack);
				// Only the contact row shows extra text, the service phone number, on its right
				// side.
				contactView.setRightLabel(getString(R.string.ql_phone), R.color.btn_blue_text_seletor);
				contactView.setOnClickListener(new OnItemListener(info));
				llGroup.addView(contactView);
			}
			else if (info.label.contains("增值"))
			{
				incrCenterView = new MineItemView(mContext);
				incrCenterView.setData(info, isBlack);
				incrCenterView.setOnClickListener(new OnItemListener(info));
				llGroup.addView(incrCenterView);
			}
			else if (info.label.contains("自选股预警设置"))
			{
				yjView = new MineItemView(mContext);
				yjView.setData(info, isBlack);
				yjView.setOnClickListener(new OnItemListener(info));
				llGroup.addView(yjView);
			}
			else
			{
				MineItemView itemView = new MineItemView(mContext);
				itemView.setData(info, isBlack);
				itemView.setOnClickListener(new OnItemListener(info));
				llGroup.addView(itemView);
			}
		}
	}

	/**
	 * Each row gets its own listener holding that row's SetInfo, so a click can be routed without
	 * looking back at the view.
	 */
	private class OnItemListener implements View.OnClickListener
	{

		private SetInfo info;

		public OnItemListener(SetInfo info)
		{
			this.info = info;
		}

		@Override public void onClick(View v)
		{
			// Tested in order: password change by label, order center by resId via MineUtils,
			// value-added by label, contact by label. Anything else opens the activity MineUtils
			// maps to the resId, with the label passed as an extra.
			if (info.label.contains("修改密码"))
			{
				PageUtils.openUrlPage(mContext, "修改密码", "#/changePwd", false);
			}
			else if (MineUtils.isOrderCenterItem(info.resId))
			{
				PageUtils.openUrlPage(mContext, null, "#/mall/center?reLogin=1", true);
			}
			else if (info.label.contains("增值"))
			{
				PageUtils.openUrlPage(mContext, null, "#/product/list", true);
			}
			else if (info.label.contains("联系客服"))
			{
				new ContactUsUtils(getActivity()).showCallPhoneDialog(getString(R.string.ql_phone));
			}
			else
			{
				Intent intent = new Intent(mContext, MineUtils.getActivityByID(info.resId));
				intent.putExtra("label", info.label);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reapplied on every resume because the skin may have changed on another screen; the login
		// state is refreshed here as well.
		llHeader.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorTitle));
		loginStateView(LoginManager.getInstance().isUserLogin());

		boolean isBlack = SkinManager.getInstance().isDefaultSkin();
		if (chageSkinView != null)
		{
			// The "skin_style" preference picks the right-hand label, while the icon follows
			// isDefaultSkin.
			boolean isRed = QLSpUtils.getInstance().getBoolean("skin_style");
			chageSkinView.setRightLabel(getString(isRed ? R.string.skin_black : R.string.skin_white));
			chageSkinView
				.changeSkin(isBlack ? R.mipmap.mine_skin_black : R.mipmap.mine_skin_white);
		}
		if (settingView != null)
		{
			settingView
				.changeSkin(isBlack ? R.mipmap.mine_setting_black : R.mipmap.mine_setting_white);
		}
		if (netView != null)
		{
			netView
				.changeSkin(isBlack ? R.mipmap.mine_net_black : R.mipmap.mine_net_white);
		}
		if (versionView != null)
		{
			versionView.changeSkin(isBlack ? R.mipmap.mine_version_black : R.mipmap.mine_version_white);
		}
		if (pwdView != null)
		{
			pwdView.changeSkin(isBlack ? R.mipmap.mine_pwd_black : R.mipmap.mine_pwd_white);
		}
		if (contactView != null)
		{
			contactView.changeSkin(isBlack ? R.mipmap.mine_service_black : R.mipmap.mine_service_white);
		}
		if (orderCenterView != null)
		{
			orderCenterView
				.changeSkin(isBlack ? R.mipmap.mine_order_center_black : R.mipmap.mine_order_center_white);
		}
		if (incrCenterView != null)
		{
			incrCenterView
				.changeSkin(isBlack ? R.mipmap.mine_incr_black : R.mipmap.mine_incr_white);
		}

		if (yjView != null)
		{
			yjView
				.changeSkin(isBlack ? R.mipmap.mine_zxgyj_black : R.mipmap.mine_zxgyj_white);
		}
	}

	private void loginStateView(boolean login)
	{
		// Nothing is updated while hidden; onHiddenChanged calls this again when the page is
		// shown.
		if (isHidden())
			return;
		// Reset to the placeholder first, so a logged-out view or a slow load never keeps the
		// previous user's avatar.
		ivAvatar.setImageResource(R.mipmap.default_avator);
		tvNick.setVisibility(login ? View.VISIBLE : View.GONE);
		tvAccount.setVisibility(login ? View.VISIBLE : View.GONE);
		btnLogReg.setVisibility(login ? View.GONE : View.VISIBLE);
		if (login)
		{
			tvAccount.setText("行情账号:" + SecurePrefManager.getInstance().getString("username"));

			String nickName = UserManager.getInstance().getNickName();
			// An empty stored nickname shows the placeholder "昵称", and EditNick will later prefill
			// that text.
			tvNick.setText(TextUtils.isEmpty(nickName) ? "昵称" : nickName);
			loadHeadImg();
			if (mLoginedView == null)
			{
				mLoginedView = new LoginedView(mContext);
				mLoginedView.setOnLogoutListener(new LoginedView.onLogoutListener()
				{
					@Override public void onLogout()
					{
						// Logging out from the embedded view re-renders this page in its
						// logged-out form without waiting for an event.
						loginStateView(false);
					}
				});
				llGroup.addView(mLoginedView);
			}
			else
			{
				mLoginedView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (mLoginedView != null)
				mLoginedView.setVisibility(View.GONE);
		}
		// These three rows need a login, so they follow the login flag.
		if (pwdView != null)
			pwdView.setVisibility(login ? View.VISIBLE : View.GONE);
		if (orderCenterView != null)
			orderCenterView.setVisibility(login ? View.VISIBLE : View.GONE);
		if (yjView != null)
			yjView.setVisibility(login ? View.VISIBLE : View.GONE);
	}

	public boolean checkSelfPermission(Context context, String permission)
	{
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	@OnClick(R.id.btnLogReg)
	public void clickLoginRegisrer()
	{
		PageUtils.enterHqLoginPage(mContext);
	}

	@OnClick(R.id.iv_avatar)
	public void uploadAvatar()
	{
		// Avatar taps do nothing until the user is logged in.
		if (!LoginManager.getInstance().isUserLogin())
			return;
		// 如果没有权限,请求权限
		if (!checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE"))
		{
			// Code 1 matches onRequestPermissionsResult. After a grant the user has to tap again,
			// because nothing reopens the sheet.
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		}
		else
		{
			if (mSheetItemList.size() == 0)
			{
				mSheetItemList.add(new SheetItem("拍照"));
				mSheetItemList.add(new SheetItem("从相册选择"));
			}
			SingleChoiceIosDialog sheet = new SingleChoiceIosDialog(mContext);
			sheet.builder();
			sheet.setSheetItems(mSheetItemList, new SingleChoiceIosDialog.OnSheetItemClickListener()
			{
				@Override public void onClick(int position, SheetItem sheetItem)
				{
					// Checked again at selection time in case the permission was revoked while the
					// sheet was open.
					if (checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE"))
					{
						// Position 0 is the first sheet item, "拍照", which opens the camera; any
						// other position opens the gallery.
						if (position == 0)
						{
							startCamera();
						}
						else
						{
							pickImageFromGallery();
						}
					}
				}
			});
			sheet.show();
		}
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
		@NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The try guards grantResults[0], which can be an empty array when the request is
		// interrupted.
		if (requestCode == 1)
		{
			try
			{
				if (grantResults[0] == PackageManager.PERMISSION_DENIED)
				{
					showShortText("请前往权限管理授权存储权限,否则不支持头像保存!");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void pickImageFromGallery()
	{
		// Select image from gallery
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photoPickerIntent.setType("image/*");

		photoPickerIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		// The gallery intent also goes through createFileDir, so it gets an EXTRA_OUTPUT file and
		// the shared request code, and lastCameraFilePath is set to a new timestamped name.
		createFileDir(photoPickerIntent);
	}

	// Starts camera
	private void startCamera()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		createFileDir(intent);
	}

	/**
	 * Makes sure "<external storage>/Images" exists, then resolves the photo folder: DCIM/Camera/,
	 * then DCIM/camera/ if that is missing, then DCIM/ itself. It then names the target file after
	 * the current milliseconds, for example "123456789.jpg", and launches the intent.
	 */
	private void createFileDir(Intent intent)
	{
		try
		{
			String path = Environment.getExternalStorageDirectory() + "/Images";
			File localPath = new File(path);
			if (!localPath.exists())
			{
				localPath.mkdirs();
			}
			if (TextUtils.isEmpty(cameraPath))
			{
				cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/";
				File file = new File(cameraPath);
				if (!file.exists())
				{
					cameraPath =
						Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/camera/";
					file = new File(cameraPath);
					if (!file.exists())
					{
						cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/";
					}
				}
			}
			// Overwritten on every launch. For the camera this is where the shot is written, and
			// onActivityResult reads it when no data URI returns.
			lastCameraFilePath = cameraPath + String.valueOf(System.currentTimeMillis()) + ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(lastCameraFilePath)));

			startActivityForResult(intent, REQUEST_CODE_SELECT);
		}
		catch (Exception e)
		{
			// Covers failures such as no activity being able to handle the intent.
			e.printStackTrace();
			showShortText("无法打开相机或相册");
		}
	}

	@OnClick(R.id.tv_nick)
	public void EditNick()
	{
		// The current label text is passed to the dialog only when it is non-empty.
		String nickText = tvNick.getText().toString();
		EditNickDialog dialog = new EditNickDialog(mContext).builder();
		if (!TextUtils.isEmpty(nickText))
		{
			dialog.setNCText(nickText);
		}
		dialog.setOnEditNickListener(new EditNickDialog.OnEditNickListener()
		{
			@Override public void onEdit(final String nick)
			{
				// An empty nickname is rejected locally and no request is sent.
				if (TextUtils.isEmpty(nick))
				{
					Toast.makeText(mContext, "请输入昵称", Toast.LENGTH_SHORT).show();
					return;
				}
				Map<String, String> map = new HashMap<>();
				map.put("userId", UserManager.getInstance().getQl18User());
				map.put("nickName", nick);
				RequestFactory.getRequestManager().post("http://api.example/SecurityInterface/UpdateUserNickName.ashx", map, new IRequestCallback()
				{
					@Override public void onSuccess(String result)
					{
						// The label and the cached nickname change only on success; the response
						// body is not inspected.
						tvNick.setText(nick);
						UserManager.getInstance().nickName(nick);
					}

					@Override public void onFailure(Throwable error)
					{
						QlgLog.i(TAG, "onFailure", new Object[0]);
					}
				});
			}
		});
		dialog.show();
	}

	/**
	 * Queries the provider and reads the DATA column of the first row. It returns "" when the
	 * query gives no cursor, and the cursor is closed even if reading throws.
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String result = "";
		Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
		if (null != cursor)
		{
			try
			{
				cursor.moveToFirst();
				int idx = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
				result = cursor.getString(idx);
			}
			finally
			{
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Deletes and recreates any existing file, then writes the bitmap as JPEG at quality 80. It
	 * returns the path on success and null after an IOException.
	 */
	private String saveBitmap(Bitmap bm, String path)
	{
		OutputStream stream = null;
		try
		{
			File file = new File(path);
			if (file.exists())
			{
				file.delete();
				file.createNewFile();
			}
			stream = new BufferedOutputStream(new FileOutputStream(file));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			stream.flush();
			return path;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return null;

	}

	/**
	 * Uses the same DCIM fallback chain as createFileDir but recomputes it on every call instead
	 * of caching it.
	 */
	private String getPath(String picName)
	{
		String path = "";
		String basePath = Environment.getExternalStorageDirectory() + "/Images";
		File localPath = new File(basePath);
		if (!localPath.exists())
		{
			localPath.mkdirs();
		}
		if (TextUtils.isEmpty(""))
		{
			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/";
			File file = new File(path);
			if (!file.exists())  //拍照目录也可能是小写的/camera/
			{
				path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/camera/";
				file = new File(path);
				if (!file.exists())
				{
					path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/";
				}
			}
		}
		// For example, picName "avatar" with a lowercase camera folder gives
		// ".../DCIM/camera/avatar.jpg".
		path += picName + ".jpg";
		return path;
	}

	/**
	 * Compresses the bitmap into memory as JPEG at quality 80 and posts the bytes with userId and
	 * version "2". The upload's file name is the last segment of lastCameraFilePath, so a path
	 * must already be set when this runs.
	 */
	public void uploadImage(Bitmap bitmap)
	{
		try
		{
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			Map<String, String> map = new HashMap<>();
			map.put("userId", UserManager.getInstance().getQl18User());
			map.put("version", "2");
			RequestFactory.getRequestManager()
				.postFile("http://api.example/SecurityInterface/UpdateUserProfile.ashx", map, bos.toByteArray(),
					new File(lastCameraFilePath).getName(), new IRequestCallback()
					{
						@Override public void onSuccess(String result)
						{
							try
							{
								UploadAvatarResp resp = new Gson().fromJson(result, UploadAvatarResp.class);
								// Only Code 100 counts as success; the returned ImgUrl is stored
								// and then reloaded into the header.
								if (resp.Code == 100)
								{
									showShortText("头像上传成功");
									UserManager.getInstance().headImgUrl(resp.ImgUrl);
									loadHeadImg();
								}
								else
								{
									showShortText("头像上传失败");
								}
							}
							catch (Exception e)
							{
								showShortText("头像上传失败");
							}
							// The buffer is closed in both callbacks, after the response has been
							// handled.
							try
							{
								bos.close();
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
						}

						@Override public void onFailure(Throwable error)
						{
							try
							{
								bos.close();
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
							showShortText("头像上传失败");
						}
					});
		}
		catch (Exception e)
		{
			// Also catches a null bitmap, for instance when the crop result had no "data" extra.
			e.printStackTrace();
			showShortText("头像上传失败");
		}
	}

	private void loadHeadImg()
	{
		// The load result is set on ivAvatar by hand through SimpleTarget. A failed load falls
		// back to the default avatar, and dontAnimate skips Glide's fade.
		Glide.with(mContext).load(UserManager.getInstance().getHeadImgUrl()).dontAnimate()
			.error(R.mipmap.default_avator)
			.into(new SimpleTarget<GlideDrawable>()
			{
				@Override public void onResourceReady(GlideDrawable resource,
					GlideAnimation<? super GlideDrawable> glideAnimation)
				{
					ivAvatar.setImageDrawable(resource);
				}
			});
	}

	/**
	 * 裁剪图片方法实现
	 *
	 * @param uri
	 */
	private void crop(Uri uri)
	{
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Requests a square crop scaled to 200x200. "return-data" asks for the bitmap to come back
		// in the "data" extra, which the PHOTO_REQUEST_CUT branch reads.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results flow camera or gallery, then REQUEST_CODE_SELECT, then crop, then
		// PHOTO_REQUEST_CUT, then uploadImage; every exception in that chain is caught and only
		// printed.
		QlgLog.i(TAG, "onActivityResult--->resultCode:" + resultCode + "  " + "requestCode:" + requestCode, new Object[0]);
		try
		{
			if (resultCode == Activity.RESULT_OK)
			{
				switch (requestCode)
				{
					case REQUEST_CODE_SELECT:
						// A camera given EXTRA_OUTPUT may return null data; in that case the path
						// set in createFileDir is kept.
						if (null != data)
						{
							Uri selectedImageUri = data.getData();
							if (selectedImageUri != null)
							{
								// Content URIs from the gallery are mapped to a file path through
								// the media database, and other URIs use their path directly.
								if (selectedImageUri.toString().startsWith(ContentResolver.SCHEME_CONTENT))
								{ //来自相册
									lastCameraFilePath = getRealPathFromURI(selectedImageUri);
								}
								else
								{
									lastCameraFilePath = selectedImageUri.getPath();
								}
							}
						}
						// The crop starts only if the resolved file exists, so a failed capture or
						// unresolved gallery item stops here.
						if (new File(lastCameraFilePath).exists())
						{
							crop(Uri.fromFile(new File(lastCameraFilePath)));
						}
						break;
					case PHOTO_REQUEST_CUT:
						// A null intent skips the upload.
						if (data != null)
						{
							// 获得图片
							Bitmap bitmap = data.getParcelableExtra("data");
							uploadImage(bitmap);
						}
						break;
				}
			}
			else if (resultCode == Activity.RESULT_CANCELED)
			{
				Toast.makeText(getActivity(), "取消头像上传", Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// Catches up on any login change that happened while the page was hidden and
		// loginStateView was skipping updates.
		loginStateView(LoginManager.getInstance().isUserLogin());
	}

}
