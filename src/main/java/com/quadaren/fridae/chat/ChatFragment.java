/*
 * Runs a chat screen: a RecyclerView of ChatMessageItem rows in a FastItemAdapter, plus buttons
 * for text, camera, gallery, location, vault access and hearts. The fragment and the ChatView
 * returned by getPresenter call each other: button handlers call into the presenter, and the
 * presenter calls back loadMessageList, insertMessage, setTyping and onMediaProgress to change the
 * list. onCreate subscribes to the chat event bus and passes each event type, once the isBlocked
 * check accepts its user id, to the presenter or to list updates. Camera and gallery requests go
 * through runtime permissions (codes 162 and 163) and then activity results (2842 and 15433).
 * Location sharing goes through LocationPicker and a confirm dialog, and a provider receiver that
 * is registered in onResume retries it while locationPending is set.
 */
package com.quadaren.fridae.chat;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.ChatMessage;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.utils.views.ImageViewFullScreen;

import analytics.AnalyticsEvent;

import app.binding.ChatFragmentBinding;

import app.common.AppUtils;
import app.common.FragmentUtils;
import app.common.RetryEventBus;
import app.common.StateEventBus;
import app.common.StatusBarUtils;

import sharing.ShareHelper;

import app.chat.ChatMessageItem;

import location.LocationPicker;
import location.LocationResult;

import app.socket.SocketManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.helpers.ActionModeHelper;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The fragment implements ChatConstants.ChatPresenter and keeps the ChatConstants.ChatView in a
 * field named presenter. Adapter, layout manager and binding exist only after onCreateView, so the
 * list methods expect it to have run first.
 */
public class ChatFragment extends Fragment
		implements ComponentCallbacks2, ChatConstants.ChatPresenter, View.OnClickListener, OnItemClickListener,
		ActionMode.Callback {

	/**
	 * Every read goes through getPresenter, which builds a ChatPresenter when this is null.
	 * setPresenter and accept can replace it.
	 */
	private ChatConstants.ChatView presenter;
	/**
	 * Built in onCreateView from the adapter and the cab_chat menu. The pre-click listener uses it
	 * to toggle selection, and the long-click listener uses it to open the contextual action bar.
	 */
	private ActionModeHelper actionModeHelper;

	/**
	 * stackFromEnd makes rows fill from the bottom. loadMessageList and insertMessage use this
	 * manager to scroll to the newest or the kept position.
	 */
	private LinearLayoutManager layoutManager;
	/**
	 * Index 0 may hold a load-more row, a message whose isLoad_more is true. removeLoadMoreItem
	 * and setTyping look only at that index.
	 */
	private FastItemAdapter adapter;
	/**
	 * Set in onCreateView and set to null in onDestroyView. Code that can run after the view is
	 * gone checks it for null first: timer ticks, sendHeart, setOnline and sendMessage.
	 */
	private ChatFragmentBinding binding;

	/**
	 * Set by launchCamera. For code 2842, onActivityResult checks only that its path is non-empty
	 * and then sends cameraFile instead.
	 */
	private Uri cameraUri;
	/** The file behind cameraUri: from Android N on, cameraUri is a FileProvider address whose path is no file path. */
	private File cameraFile;
	private Uri galleryUri;
	/**
	 * Kept so that a new toast cancels the one still showing instead of queuing behind it.
	 */
	private Toast toast;

	private final String TAG = "ChatFragment";
	/**
	 * True from onCreateActionMode until onDestroyActionMode. While it is true, a tap records the
	 * message for copying instead of opening it.
	 */
	private boolean inActionMode = false;
	/**
	 * Set when the share dialog is shown and cleared by either of its buttons. While it is true, a
	 * provider-change broadcast with GPS or network enabled calls shareLocation again.
	 */
	private boolean locationPending = false;
	/**
	 * lastMessageIsMe, lastMessageType and copyText come from the message last long-pressed, or
	 * tapped during action mode. The copy item shows only when the type is "t" and copyText is not
	 * empty.
	 */
	private boolean lastMessageIsMe = false;
	private String lastMessageType = "";
	private String copyText = "";

	private Random random = new Random();
	/**
	 * Replaced on every refresh call after the old timer is cancelled, so only one heart animation
	 * runs at a time.
	 */
	private Timer heartTimer = new Timer();
	/**
	 * Ticks add hearts only while heartsSent is below this cap. refresh resets heartsSent to 0.
	 */
	private int maxHeartCount = 16;
	private int heartsSent = 0;
	/**
	 * Gate for sendTypingNotification. It allows one emit, then stays false for 7000 ms. onResume
	 * and an accepted AnalyticsEvent set it back to true early.
	 */
	private boolean canMarkRead = true;
	/**
	 * Written only by deleteMessage. A later DismissEvent turns a non-null value into
	 * setTyping(true) and showError with this id.
	 */
	private String firstLoadedMsgId;
	/**
	 * Captured in onSubscribe so that onDestroy can dispose the bus subscription.
	 */
	private Disposable chatBusSubscription;

	/**
	 * Registered in onResume for both provider-change actions and unregistered in onStop. Only
	 * PROVIDERS_CHANGED_ACTION is acted on here.
	 */
	private BroadcastReceiver locationProviderReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
				final LocationManager locationManager = (LocationManager) context.getSystemService(
						Context.LOCATION_SERVICE);
				boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				// Either provider is enough. The retry happens only while a share dialog is
				// pending, not on every provider change.
				if (gpsEnabled || networkEnabled) {
					if (locationPending) {
						shareLocation();
					}
				}
			}
		}
	};

	// mediaType: 1 = image, 3 = video
	@Nullable
	private File createMediaFile(int mediaType) {

		// Only a path is built; nothing here creates the file. Null comes back when storage is not
		// mounted (a long toast is shown first), when the folder cannot be made, or for any
		// mediaType other than 1 or 3. Names are a prefix plus a yyyyMMdd_HHmmss stamp, so two
		// captures in the same second get the same name.
		File mediaFile;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// Lives under the public Pictures folder and is created on first use.
			File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), "MyFridaePics");
			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					Timber.d("failed to create directory");
					return null;
				}
			}

			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			if (mediaType == 1) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
			} else if(mediaType == 3) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
			} else {
				return null;
			}

			return mediaFile;
		} else {

			Toast.makeText(getActivity(), getString(R.string.media_storage_access_error),
					Toast.LENGTH_LONG).show();
			return null;
		}
	}

	@Nullable
	private Uri createMediaUri(int mediaType) {

		// Also sets cameraFile as a side effect, which onActivityResult reads later. Any exception
		// is printed and leaves the result null, so launchCamera then starts the camera without
		// EXTRA_OUTPUT.
		Uri uri = null;

		try {
			cameraFile = createMediaFile(mediaType);
			// From Android N on, the file is wrapped by the FileProvider authority. Below N, a
			// plain file Uri is used.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(getActivity(), "com.quadaren.fridae.provider",
						cameraFile);
			} else {
				uri = Uri.fromFile(cameraFile);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return uri;
	}

	private void onVaultAccessAllowed(DialogInterface dialog, int which) {
		// Positive button of the vault dialog. It only asks the presenter to scroll to the bottom,
		// then closes the dialog.
		getPresenter().scrollToBottom();
		dialog.dismiss();
	}

	/**
	 * Static helper with the listener's shape so the dialog can use it as a lambda. which is
	 * ignored.
	 */
	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	@Override
	public boolean isMuted(String strEvent) {
		// True only when the whole string equals an entry of ChatConstants.emojis. Sending or
		// loading such a text starts the heart animation through refresh.
		return ChatConstants.emojis.contains(strEvent);
	}

	@Override
	public void loadMessageList(List list, boolean local, boolean loadMore, boolean shown) {

		// When shown is set, the call is ignored as soon as adapter.getAdapterItemCount() is positive.
		if (shown && adapter.getAdapterItemCount() > 0) {
			return;
		}

		// Load-more path. scrollY is the bottom edge of the first visible child, measured before
		// the list changes. For example, a top of -20 and a height of 100 give 80. After N older
		// messages are prepended, position N, the first row that was there before, is put 80 px
		// from the top, so the view does not jump.
		if (loadMore) {
			int scrollY = 0;
			View view = null;

			if (binding != null) {
				view = binding.chatList.getChildAt(0);
			}

			if (view != null) {
				scrollY = view.getTop() + view.getHeight();
			}

			// remove Load More Item
			removeLoadMoreItem();

			// insert item to top
			adapter.add(0, list);
			adapter.notifyDataSetChanged();
			// Valid only because removeLoadMoreItem ran before add, so index list.size() is the
			// first row kept from before.
			layoutManager.scrollToPositionWithOffset(list.size(), scrollY);
		} else {

			// Only non-local loads call clear() before add(). Local loads go straight to add().
			if (!local) {
				adapter.clear();
			}

			adapter.add(list);
			adapter.notifyDataSetChanged();
			// A full or local load always jumps to the newest row.
			layoutManager.scrollToPosition(adapter.getAdapterItemCount() - 1);

			// On an empty list lastIndex is -1 and message stays null, so nothing more happens.
			// Otherwise a newest text row that matches isMuted starts the hearts.
			int lastIndex = adapter.getAdapterItemCount() - 1;
			ChatMessage message = lastIndex >= 0 ? ((ChatMessageItem) adapter.getAdapterItem(lastIndex)).getMessage() : null;
			if (message != null && "t".equals(message.getType())) {
				if (isMuted(message.getContent())) {
					refresh();
				}
			}
		}
	}

	/**
	 * No arguments are passed. All state comes from ChatActivity through getPresenter.
	 */
	public static ChatFragment newInstance() {

		return new ChatFragment();
	}

	public void takePicture() {

		// From M on, the permission check launches the camera itself once all three permissions
		// are granted. Below M, it launches at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestCameraPermission(getActivity());
		} else {
			launchCamera();
		}

	}

	@Override
	public void onMediaProgress(boolean enabled, int position, long id) {
		// May be called off the main thread, so the change is posted to the main looper.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {

				if (adapter != null) {
					int itemCount = adapter.getAdapterItemCount();
					// The change applies only when position is in range and the row's identifier
					// equals id. A position that went stale after inserts or removals does
					// nothing.
					if (itemCount > 0 && position < itemCount) {
						if (adapter.getAdapterItem(position) != null &&
								((ChatMessageItem) adapter.getAdapterItem(position)).getIdentifier() == id) {
							((ChatMessageItem) adapter.getAdapterItem(position)).setPictureProgressEnabled(enabled);
							Timber.d("FARG enablePictureUploadProgress.enabled: %s", enabled);
						}
					}
				}

			}
		});
	}

	@Override
	public void deleteMessage(String messageId) {

		// Nothing is removed here. The id is kept for the next DismissEvent.
		firstLoadedMsgId = messageId;
	}

	@Override
	public int insertMessage(ChatMessageItem chatMessageItem) {

		// Appends, notifies only the new end slot and scrolls to it. The returned index is the
		// kind of position that onMediaProgress checks against the item identifier.
		adapter.add(new ChatMessageItem[]{chatMessageItem});
		adapter.notifyItemInserted(adapter.getAdapterItemCount() - 1);
		int lastIndex = adapter.getAdapterItemCount() - 1;
		layoutManager.scrollToPosition(lastIndex);
		Log.e(TAG, "addNewMessage: " + ((ChatMessageItem) adapter.getAdapterItem(lastIndex)).getMessage().getContent());

		return lastIndex;
	}

	@Override
	public void accept(Object obj) {
		// Any argument that is not a ChatConstants.ChatView throws ClassCastException.
		setPresenter((ChatConstants.ChatView) obj);
	}

	@Override
	public void setTyping(boolean enabled) {

		// Acts only when row 0 is a load-more row; it toggles that row's upload progress. Any
		// other list is left as it is.
		if (adapter != null && adapter.getAdapterItemCount() > 0 && adapter.getAdapterItem(0) != null
				&& ((ChatMessageItem) adapter.getAdapterItem(0)).getMessage() != null
				&& ((ChatMessageItem) adapter.getAdapterItem(0)).getMessage().isLoad_more()) {
			((ChatMessageItem) adapter.getAdapterItem(0)).setUploadProgressEnabled(enabled);
		}
	}

	public void requestCameraPermission(Context context) {

		int hasCameraPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.CAMERA);
		int hasStoragePermissionRead = ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		int hasStoragePermissionWrite = ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// All three of camera, read storage and write storage must be granted before the camera
		// opens.
		if (hasCameraPermission == PackageManager.PERMISSION_GRANTED
				&& hasStoragePermissionRead == PackageManager.PERMISSION_GRANTED
				&& hasStoragePermissionWrite == PackageManager.PERMISSION_GRANTED) {
			launchCamera();
			Timber.d("CameraStorage: Started");
		} else {
			Timber.d("checkSelfPermission: PERMISSION_DENIED REQUESTING...");
			final boolean shouldShowRequestPermissionRationale_1 = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
			final boolean shouldShowRequestPermissionRationale_2 = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
			final boolean shouldShowRequestPermissionRationale_3 = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

			// A rationale for any one of the three shows the explanation first, and its OK button
			// makes the same request. Both paths use code 162, which onRequestPermissionsResult
			// handles. If building the dialog throws, no request is made.
			if (shouldShowRequestPermissionRationale_1
					|| shouldShowRequestPermissionRationale_2
					|| shouldShowRequestPermissionRationale_3) {
				Timber.d("CameraStorage: shouldShowRequestPermissionRationale");
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(R.string.pictures_permission_explanation)
							.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {
									requestPermissions(ChatConstants.cameraPermissions, 162);
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Timber.d("CameraStorage: requestPermissions");
				requestPermissions(ChatConstants.cameraPermissions, 162);
			}
		}
	}

	public void requestGalleryPermission(Context context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		// Same flow as the camera check, but only read storage is needed and code 163 is used.
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			Timber.d("checkSelfPermission: GALLERY_PERMS PERMISSION_DENIED REQUESTING...");
			final boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

			if (shouldShowRequestPermissionRationale) {
				Timber.d("CameraStorage: GALLERY_PERMS shouldShowRequestPermissionRationale");
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(R.string.gallery_permission_explanation)
							.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {
									Timber.d("CameraStorage: GALLERY_PERMS shouldShowRequestPermissionRationale REQUESTING...");
									requestPermissions(ChatConstants.storagePermissions, 163);
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Timber.d("Storage: GALLERY_PERMS requestPermissions");
				requestPermissions(ChatConstants.storagePermissions, 163);
			}
		} else {
			launchGallery();
			Timber.d("Storage: Started");
		}
	}

	public void copyToClipboard(String copyText) {

		// Empty text, as AppUtils.isEmptyValue judges it, does nothing. The clip label is the app
		// name.
		if (!AppUtils.isEmptyValue(copyText)) {

			ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), copyText));

			if (toast != null) {
				toast.cancel();
			}

			toast = Toast.makeText(getActivity(), R.string.message_copied, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void clearLastSeenMark() {

		if (adapter != null && adapter.getAdapterItemCount() > 0) {
			// Scans from newest to oldest and clears only the first seen flag found. For example,
			// with rows 2 and 4 marked, only row 4 is cleared, so at most one row changes.
			for (int i = adapter.getAdapterItemCount() - 1; i >= 0; i--) {
				ChatMessage message = ((ChatMessageItem) adapter.getAdapterItem(i)).getMessage();

				if (message != null && message.isSeen()) {
					((ChatMessageItem) adapter.getAdapterItem(i)).getMessage().setSeen(false);
					adapter.notifyAdapterItemChanged(i);
					break;
				}
			}
		}
	}

	@Override
	public void clearHistory() {

		// Only shows the perks dialog. The list is not touched.
		AppUtils.showPerksDialog(getActivity());
	}

	@Override
	public void removeMessageAt(int resId) {

		// Shows resId as a centred toast. It removes no row despite the method name, and does
		// nothing once the fragment is detached.
		if (isAdded()) {
			if (toast != null) {
				toast.cancel();
			}

			toast = Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void onPictureButtonClick() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestGalleryPermission(getActivity());
		} else {
			launchGallery();
		}
	}

	protected ChatConstants.ChatView getPresenter() {
		if (presenter == null) {
			// Built once with ChatActivity's current user and typing listener. Later calls reuse
			// the same instance.
			presenter = new ChatPresenter(this, ChatActivity.getCurrentUserInfo(),
					ChatActivity.getTypingListener());
		}
		return presenter;
	}

	@Override
	public void setOnline(boolean enabled) {

		if (binding != null) {
			// Online turns the heart button tag to "on" with the red icon, asks the presenter to
			// refresh, marks the user as able to send hearts and posts a RetryPolicy with the
			// user's id and pos on the status bus. Offline sets the tag to "" and the grey icon.
			// sendHeart reads this tag.
			if (enabled) {
				getPresenter().setRefreshing(true);

				binding.sendHeartButton.setTag("on");
				binding.sendHeartButton.setImageResource(R.drawable.ic_heart_red);

				if (getPresenter().getUserInfo() != null) {
					getPresenter().getUserInfo().setCanSendHeart(enabled);

					int pos = getPresenter().getUserInfo().getPos();
					String id = getPresenter().getUserInfo().getId();
					RetryEventBus.RetryPolicy retryPolicy = new RetryEventBus.RetryPolicy(id, pos);
					MainApplication.getStatusEventBus().post(retryPolicy);
				}
			} else {
				binding.sendHeartButton.setTag("");
				binding.sendHeartButton.setImageResource(R.drawable.ic_heart_grey);
			}

		}
	}

	public void showVaultAccessDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				new android.view.ContextThemeWrapper(getActivity(), R.style.AppTheme));
		// The message includes the presenter's user name, so it expects getUserInfo to be non-null
		// here.
		builder.setTitle(getString(R.string.title_vault_access))
				.setMessage(getString(R.string.allow_vault_access,
						getPresenter().getUserInfo().getUsername()))
				.setPositiveButton(android.R.string.ok,
						(dialog, which) -> onVaultAccessAllowed(dialog, which))
				.setNegativeButton(android.R.string.cancel,
						(dialog, which) -> dismissDialog(dialog, which)).show();
	}

	public boolean isActivityAlive() {
		// Guards receiver registration, receiver removal and location requests. Every check must
		// pass.
		return getActivity() != null && !getActivity().isFinishing()
				&& !getActivity().isDestroyed() && !isDetached() && isAdded();
	}

	/**
	 * A null result from onClick counts as not selectable.
	 */
	private Boolean canSelectMessage(View view, IAdapter itemAdapter,
									 ChatMessageItem chatMessageItem, Integer position) {
		// A true result stops FastAdapter from running the regular click listener, so taps in
		// action mode only toggle selection.
		Boolean isSelectable = actionModeHelper.onClick(chatMessageItem);
		return (isSelectable != null) ? isSelectable : false;
	}

	private Boolean onMessageClicked(View view, IAdapter itemAdapter, ChatMessageItem chatMessageItem,
									 Integer position) {

		// Rows without a message or type are ignored. The method returns false in every case, so
		// the adapter carries on with its default handling.
		if (chatMessageItem != null && chatMessageItem.getMessage() != null &&
				!AppUtils.isEmptyValue(chatMessageItem.getMessage().getType())) {
			if (!inActionMode) {
				switch (chatMessageItem.getMessage().getType()) {
					case "l":
						// Builds a geo: intent for the point, labelled with the sender's name and
						// tied to one maps package.
						Location location = chatMessageItem.getMessage().getLocation();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" +
								location.getLatitude() + "," + location.getLongitude() + "?q=" +
								location.getLatitude() + "," + location.getLongitude() + "(" +
								chatMessageItem.getMessage().getSentUserName() + ")"));
						intent.setPackage("com.google.android.apps.maps");

						try {
							String language = Locale.getDefault().getLanguage();
							Intent baiduIntent = new Intent();
							baiduIntent.setData(Uri.parse("baidumap://map/marker?location=" +
									location.getLatitude() + "," + location.getLongitude() +
									"&title=" + chatMessageItem.getMessage().getSentUserName() + "&traffic=off"));

							// For a default language starting with "zh", the baidumap marker link
							// is used when some app resolves it. Otherwise a static map opens full
							// screen, with a 150 dp thumb and a 1280 wide full image. Other
							// languages use the maps-package intent, falling back to a web maps
							// URL in the browser. Any exception is printed and nothing opens.
							if (language.startsWith("zh")) {
								if (AppUtils.isIntentResolvable(baiduIntent, getActivity())) {
									startActivity(baiduIntent);
								} else {
									String imageThumbPath = chatMessageItem
											.buildStaticMapUrl(location, StatusBarUtils.dpToPx(150.0F,
													getContext()));
									String imagePath = chatMessageItem.buildStaticMapUrl(location, 1280);
									startActivity(new Intent(getActivity(), ImageViewFullScreen.class)
											.putExtra("imageThumbPath", imageThumbPath)
											.putExtra("imagePath", imagePath)
											.putExtra("isFile", false));
								}
							} else {
								if (AppUtils.isIntentResolvable(intent, getActivity())) {
									startActivity(intent);
								} else {
									String url = "http://www.google.com/maps?q=" + location.getLatitude() +
											"," + location.getLongitude();
									Intent browserIntent = new Intent(Intent.ACTION_VIEW);
									browserIntent.setData(Uri.parse(url));
									startActivity(browserIntent);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case "p":
						if (chatMessageItem.getMessage() == null) {
							break;
						}

						boolean isFile = false;
						String imagePath;
						String imageThumbPath;

						// Three sources are possible. A local message with a localSeed opens that
						// file with no thumb. A local one without it uses seedBig and seed. A
						// remote one uses MEDIUM and BIG URLs from AppUtils.getPhotoOrMessageUrl.
						if (chatMessageItem.getMessage().isLocalTime() && !AppUtils.isEmptyValue(chatMessageItem
								.getMessage().getLocalSeed())) {
							isFile = true;
							imagePath = chatMessageItem.getMessage().getLocalSeed();
							imageThumbPath = "";
						} else if (chatMessageItem.getMessage().isLocalTime()) {
							imagePath = chatMessageItem.getMessage().getSeedBig();
							imageThumbPath = chatMessageItem.getMessage().getSeed();
						} else {
							imageThumbPath = AppUtils.getPhotoOrMessageUrl(chatMessageItem.getMessage()
									.getSentUserName(), chatMessageItem.getMessage().getSeed(), AppUtils
									.PhotoSize.MEDIUM, true);
							imagePath = AppUtils.getPhotoOrMessageUrl(chatMessageItem.getMessage()
									.getSentUserName(), chatMessageItem.getMessage().getSeed(), AppUtils
									.PhotoSize.BIG, true);
						}

						// Nothing opens when no full image path was found.
						if (!AppUtils.isEmptyValue(imagePath)) {
							startActivity(new Intent(getActivity(), ImageViewFullScreen.class)
									.putExtra("imageThumbPath", imageThumbPath)
									.putExtra("imagePath", imagePath)
									.putExtra("isFile", isFile));
						}
						break;
					case "t":
						Log.e(TAG, "onClick: " + chatMessageItem.getMessage().getContent());
						break;
				}
			} else {
				// Only "l", "p" and "t" change lastMessageType. Any other type keeps the value
				// from the earlier selection.
				switch (chatMessageItem.getMessage().getType()) {
					case "l":
						lastMessageType = "l";
						break;
					case "p":
						lastMessageType = "p";
						break;
					case "t":
						lastMessageType = "t";
						break;
				}

				if (chatMessageItem.getMessage() != null) {
					lastMessageIsMe = chatMessageItem.getMessage().isMe();
					copyText = chatMessageItem.getMessage().getContent();
				}

				// The action mode is already open here, so the copy item's visibility is updated
				// in place and not in onCreateActionMode.
				if (actionModeHelper != null && actionModeHelper.getActionMode() != null) {
					MenuItem item = actionModeHelper.getActionMode().getMenu()
							.findItem(R.id.item_copy);
					if ("t".equals(lastMessageType) && !AppUtils.isEmptyValue(copyText)) {
						item.setVisible(true);
					} else {
						item.setVisible(false);
					}
				}
			}
		}

		return false;
	}

	private void onShareLocationConfirmed(LocationResult result, DialogInterface dialog, int which) {
		// Sends the picked location, then clears the pending flag so provider changes stop calling
		// shareLocation again.
		getPresenter().sendLocation(result.getLocation());
		locationPending = false;
		dialog.dismiss();
	}

	private void onShareLocationCancelled(DialogInterface dialog, int which) {
		locationPending = false;
		dialog.dismiss();
	}

	/**
	 * The Kotlin callback needs a Unit, and null is returned. A null result, or one without a
	 * location, shows nothing and leaves locationPending as it was.
	 */
	private Unit showShareLocationDialog(LocationResult result) {

		if (result != null && result.getLocation() != null) {
			Timber.d("invoke.Location: %s", result.getLocation().toString());

			locationPending = true;
			new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme))
					.setTitle(getString(R.string.btn_share_location))
					.setMessage(getString(R.string.share_location_with,
							getPresenter().getUserInfo().getUsername()))
					.setPositiveButton(android.R.string.ok,
							(dialog, which) -> onShareLocationConfirmed(result, dialog, which))
					.setNegativeButton(android.R.string.cancel,
							(dialog, which) -> onShareLocationCancelled(dialog, which)).show();
		}
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
			// Sends the file Uri built from cameraFile with the flag true. cameraUri is only
			// checked for a non-empty path.
			case 2842:
				if (resultCode == Activity.RESULT_OK) {
					if (cameraUri != null && cameraUri.getPath() != null && !cameraUri.getPath().isEmpty()) {
						getPresenter().sendImage(getActivity(), Uri.fromFile(cameraFile), true);
					}
				}
				break;
			// Sends the picked content Uri from the returned intent with the flag false. A result
			// with no data sends nothing.
			case 15433:
				if (resultCode == Activity.RESULT_OK) {
					galleryUri = intent.getData();
					if (galleryUri != null) {
						getPresenter().sendImage(getActivity(), galleryUri, false);
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnSendMessage:
				sendMessage();
				break;
			case R.id.btnTakePicture:
				takePicture();
				break;
			case R.id.btnGetPicture:
				onPictureButtonClick();
				break;
			case R.id.btnShareLocation:
				shareLocation();
				break;
			case R.id.btnSendVault:
				showVaultAccessDialog();
				break;
			case R.id.btnSendHeart:
				sendHeart();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// Work is subscribed on io and observed on the main thread, so each branch below touches
		// views and the adapter on the main thread. Every user-based branch runs only when
		// getPresenter().isBlocked accepts the event's id.
		MainApplication.getChatEventBusForced(true).observe()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer() {
					@Override
					public void onSubscribe(Disposable sub) {
						chatBusSubscription = sub;
					}

					@Override
					public void onNext(Object obj) {

						if (obj instanceof AnalyticsEvent) {
							Log.e(TAG, "ChatBus().SocketMessage");
							AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;

							// A socket message shows its options, reopens the typing gate, shows
							// typing for that user and emits a read for them.
							if (getPresenter().isBlocked(analyticsEvent.getUserId())) {
								getPresenter().showMessageOptions(analyticsEvent);
								canMarkRead = true;
								getPresenter().onTyping(analyticsEvent.getUserId(), true);
								SocketManager.getInstance().emitRead(analyticsEvent.getUserId());
							}
						} else if (obj instanceof StateEventBus.TextEvent) {
							StateEventBus.TextEvent textEvent = (StateEventBus.TextEvent) obj;
							String userId = textEvent.getText();

							if (getPresenter().isBlocked(userId)) {
								markMessageSeen(userId);
							}
						} else if (obj instanceof StateEventBus.TextFlagEvent) {
							StateEventBus.TextFlagEvent textEvent = (StateEventBus.TextFlagEvent) obj;
							String userId = textEvent.getText();
							boolean enabled = textEvent.getEnabled();

							// Enabled goes through setOnline(true). Disabled only stops the
							// presenter's refreshing state.
							if (getPresenter().isBlocked(userId)) {
								if (enabled) {
									setOnline(true);
								} else {
									getPresenter().setRefreshing(false);
								}
							}
						} else if (obj instanceof StateEventBus.NamedFlagEvent) {
							StateEventBus.NamedFlagEvent namedEvent = (StateEventBus.NamedFlagEvent) obj;
							String userId = namedEvent.getName();
							boolean enabled = namedEvent.getEnabled();

							if (getPresenter().isBlocked(userId)) {
								getPresenter().onTyping(userId, enabled);
							}
						} else if (obj instanceof StateEventBus.RefreshEvent) {
							Log.e(TAG, "ChatBus().NewMessage");
							// A new-message event reloads only when the presenter's canSend is
							// false.
							if (!getPresenter().canSend()) {
								getPresenter().loadMessages();
							}
						} else if (obj instanceof StateEventBus.DismissEvent) {
							// Uses the id stored by deleteMessage. A null id ignores the event.
							if (firstLoadedMsgId != null) {
								Log.e(TAG, "LoadMore.firstLoadedMsgId: " + firstLoadedMsgId);
								setTyping(true);
								getPresenter().showError(firstLoadedMsgId);
							}

						} else if (obj instanceof StateEventBus.ResetEvent) {
							// A reset event restarts location sharing through the same liveness
							// check.
							shareLocation();
						}
					}

					@Override
					public void onError(Throwable t) {
						t.printStackTrace();
					}

					@Override
					public void onComplete() {
					}
				});
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Set before the menu check so that taps from now on go to the selection branch of
		// onMessageClicked.
		inActionMode = true;

		if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()
				&& getActivity().getWindow() != null) {
			getActivity().getWindow().setStatusBarColor(
					ContextCompat.getColor(getActivity(), R.color.primary_darker));
		}

		MenuItem item = menu.findItem(R.id.item_copy);

		// Copy stays visible only for a "t" message with text, as recorded by the long-press
		// handler just before this runs.
		if (!"t".equals(lastMessageType) || AppUtils.isEmptyValue(copyText)) {
			item.setVisible(false);
		}

		// Returning true lets the action mode be created.
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		if (isAdded()) {
			// Clearing first stops chat_menu items from being added twice when the menu is
			// rebuilt.
			menu.clear();
			inflater.inflate(R.menu.chat_menu, menu);

			MenuItem itemBlock = menu.findItem(R.id.block_user);
			UserInfo userInfo = getPresenter().getUserInfo();

			if (userInfo != null) {
				// The block item is hidden when the user is already blocked. With no user info, it
				// stays visible.
				if (userInfo.isBlocked()) {
					itemBlock.setVisible(false);
				}
			}
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

		// Views, adapter, listeners and helpers are rebuilt on every view creation, while the
		// presenter and the bus subscription outlive it.
		binding = ChatFragmentBinding.inflate(inflater, parent, false);

		binding.sendMessageButton.setImageResource(R.drawable.ic_accent_action_send);
		binding.takePictureButton.setImageResource(R.drawable.ic_camera_grey);
		binding.getPictureButton.setImageResource(R.drawable.ic_picture_grey);
		binding.shareLocationButton.setImageResource(R.drawable.ic_location_grey);
		binding.sendVaultButton.setImageResource(R.drawable.ic_vault_grey);
		binding.sendHeartButton.setImageResource(R.drawable.ic_heart_grey);

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Asks for the keyboard on the message input as soon as the view is built.
		imm.showSoftInput(binding.messageInput, InputMethodManager.SHOW_FORCED);

		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setStackFromEnd(true);

		binding.chatList.setLayoutManager(layoutManager);
		binding.chatList.setHasFixedSize(true);

		adapter = new FastItemAdapter();
		// The multi-select extension has to be on the adapter before ActionModeHelper is created
		// on it.
		SelectExtension selectionHelper = new SelectExtension(adapter);
		selectionHelper.setMultiSelect(true);
		selectionHelper.setSelectable(true);
		adapter.addExtension(selectionHelper);

		binding.messageInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke calls sendTypingNotification, which sends at most one typing
				// event per 7 s window.
				sendTypingNotification();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		actionModeHelper = new ActionModeHelper(adapter, R.menu.cab_chat, this);
		// The pre-click result decides whether the regular onMessageClicked listener runs at all.
		adapter.setOnPreClickListener((itemView, itemAdapter, item, position) -> canSelectMessage((View) itemView,
				(IAdapter) itemAdapter, (ChatMessageItem) item, (Integer) position));
		// invoke only casts its arguments and forwards them to handleLongClick, which holds the
		// logic.
		adapter.setOnPreLongClickListener(new Function4() {
			public Boolean handleLongClick(View view, IAdapter itemAdapter,
										   ChatMessageItem chatMessageItem, Integer position) {

				// Selection state is recorded before onLongClick() opens the action mode, so
				// onCreateActionMode sees this message's type and text when it decides whether to
				// show copy.
				if (chatMessageItem != null && chatMessageItem.getMessage() != null) {
					lastMessageIsMe = chatMessageItem.getMessage().isMe();
					lastMessageType = chatMessageItem.getMessage().getType();

					if ("t".equals(lastMessageType)) {
						copyText = chatMessageItem.getMessage().getContent();
					}
				}

				// A non-null result means an action mode started. The bar is then recoloured, and
				// true consumes the long press.
				ActionMode cab = actionModeHelper.onLongClick((AppCompatActivity) getActivity(), position);

				if (cab != null) {
					getActivity().findViewById(R.id.action_mode_bar).setBackgroundColor(
							ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}

				return cab != null;
			}

			@Override
			public Object invoke(Object view, Object itemAdapter, Object chatMessageItem,
								 Object position) {
				return handleLongClick((View) view, (IAdapter) itemAdapter, (ChatMessageItem) chatMessageItem,
						(Integer) position);
			}
		});
		adapter.setOnClickListener((itemView, itemAdapter, item, position) -> onMessageClicked((View) itemView,
				(IAdapter) itemAdapter, (ChatMessageItem) item, (Integer) position));

		binding.chatList.setAdapter(adapter);
		binding.sendMessageButton.setOnClickListener(this);
		binding.takePictureButton.setOnClickListener(this);
		binding.getPictureButton.setOnClickListener(this);
		binding.shareLocationButton.setOnClickListener(this);
		binding.sendVaultButton.setOnClickListener(this);
		binding.sendHeartButton.setOnClickListener(this);

		// The starting state comes from canSendHeart: true gives the grey icon and an empty tag,
		// false gives the red icon and tag "on". With no user info, the grey defaults from above
		// stay.
		if (getPresenter().getUserInfo() != null) {
			if (getPresenter().getUserInfo().canSendHeart()) {
				binding.sendHeartButton.setTag("");
				binding.sendHeartButton.setImageResource(R.drawable.ic_heart_grey);
			} else {
				binding.sendHeartButton.setTag("on");
				binding.sendHeartButton.setImageResource(R.drawable.ic_heart_red);
			}
		}

		return binding.getRoot();
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Restores the primary_dark status bar colour that onCreateActionMode darkened, and sends
		// taps back to opening content.
		inActionMode = false;
		if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()
				&& getActivity().getWindow() != null) {
			getActivity().getWindow().setStatusBarColor(
					ContextCompat.getColor(getActivity(), R.color.primary_dark));
		}
	}

	@Override
	public void onDestroy() {
		// Stops bus events after the fragment is gone. The subscription is made in onCreate, so it
		// is released only here.
		if (chatBusSubscription != null) {
			chatBusSubscription.dispose();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Frees Glide's memory cache as the view goes away.
		Glide.get(getActivity()).clearMemory();
		System.gc();
		super.onDestroyView();
		// Set to null after super, so timer ticks and callbacks that arrive later see null and
		// skip view work.
		binding = null;
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {

		switch (menuItem.getItemId()) {
			case R.id.report_user:
				// Reports with empty content. Block only sets the presenter's loading state.
				reportUser("");
				return true;
			case R.id.block_user:
				getPresenter().setLoading(true);
				return true;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

		// False tells the framework the menu needs no update.
		return false;
	}

	@Override
	public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {

		// Copy puts copyText on the clipboard and then ends the action mode. Every item returns
		// true, handled or not.
		switch (item.getItemId()) {
			case R.id.item_copy:
				copyToClipboard(copyText);
				if (actionModeHelper != null && actionModeHelper.getActionMode() != null) {
					actionModeHelper.getActionMode().finish();
				}
				break;
		}

		return true;
	}

	@Override
	public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
		// Only logs the position.
		Timber.d("DP.onItemClick: %s", position);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			case 162:
				// The results follow the order of ChatConstants.cameraPermissions, and only the
				// first two are checked. takePicture then checks all three again and may request
				// again.
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						takePicture();
					} else {
						Toast.makeText(getActivity(), R.string.needed_permission_denied,
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 163:
				// A read grant goes back through onPictureButtonClick, which now finds the
				// permission and opens the gallery. Unlike the camera case, a denial shows no
				// toast.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					onPictureButtonClick();
				}
				break;
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reopens the typing gate. The presenter gets stop here and start in onStop.
		canMarkRead = true;
		MainApplication.setCurrentActivity(getActivity());
		getPresenter().stop();
		try {
			if (isActivityAlive()) {
				IntentFilter entryFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
				entryFilter.addAction(Intent.ACTION_PROVIDER_CHANGED);
				// Registering only while the activity is alive keeps this paired with the guarded
				// unregister in onStop.
				getActivity().registerReceiver(locationProviderReceiver, entryFilter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// When an adapter exists, its selection state is added to outState before super sees it.
		FastAdapter currentAdapter = this.adapter;
		// When an adapter exists, outState passes through saveInstanceState before super. onViewStateRestored
		// returns the bundle to withSavedInstanceState.
		super.onSaveInstanceState(currentAdapter != null ? currentAdapter.saveInstanceState(outState) : outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// The catch also covers unregisterReceiver throwing when the registration in onResume
			// was skipped.
			getPresenter().start();
			if (isActivityAlive()) {
				getActivity().unregisterReceiver(locationProviderReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTrimMemory(int level) {

		// Passes the system's trim level straight to Glide.
		Glide.get(getActivity()).trimMemory(level);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// Gives the adapter back the state that onSaveInstanceState added, once the view and
		// adapter exist again.
		if (savedInstanceState != null && adapter != null) {
			adapter.withSavedInstanceState(savedInstanceState);
		}
	}

	public int randomHeartColor() {

		if (random == null) {
			random = new Random();
		}

		// nextInt(2) gives 0 or 1, so each of the two fixed colours is picked with equal odds.
		int selectedColor = random.nextInt(2);
		String color;

		if (selectedColor == 0) {
			color = "#bb6755";
		} else {
			color = "#c00202";
		}

		return Color.parseColor(color);
	}

	@Override
	public void onResumeChat() {

		// Removes this fragment first, then triggers the activity's back handling.
		FragmentUtils.removeFragment(getActivity().getSupportFragmentManager(), this);
		getActivity().onBackPressed();
	}

	public void removeLoadMoreItem() {

		// Only row 0 is looked at, and it is removed only when it carries the load-more flag.
		if (adapter.getAdapterItemCount() > 0 && adapter.getAdapterItem(0) != null
				&& ((ChatMessageItem) adapter.getAdapterItem(0)).getMessage() != null
				&& ((ChatMessageItem) adapter.getAdapterItem(0)).getMessage().isLoad_more()) {
			adapter.remove(0);
			adapter.notifyItemRangeRemoved(0, 1);
		}
	}

	public void markMessageSeen(String userId) {

		// Clears the previous mark first, so at most one row shows seen.
		clearLastSeenMark();

		if (adapter != null && adapter.getAdapterItemCount() > 0) {
			int lastPosition = adapter.getAdapterItemCount() - 1;

			// Marks the newest row seen only when userId equals the app user's id. For example,
			// with 5 rows and a matching id, row 4 is marked and any older mark was cleared above.
			if (MainApplication.getUserInfo() != null && userId.equals(MainApplication.getUserInfo().getId())) {
				((ChatMessageItem) adapter.getAdapterItem(lastPosition)).getMessage().setSeen(true);
				adapter.notifyAdapterItemChanged(lastPosition);
			}
		}
	}

	public void reportUser(String content) {
		final UserInfo userInfo = getPresenter().getUserInfo();

		if (userInfo != null && !AppUtils.isEmptyValue(userInfo.getId())) {
			// Reports with type "m" and the chat user's id. A missing user or an empty id sends
			// nothing.
			new ShareHelper().report(getActivity(), "m", userInfo.getId(), content);
		}
	}

	public void sendHeart() {

		if (binding != null) {
			// Tag "on" means no more hearts can be sent, so a dialog explains that. Otherwise the
			// presenter only hides the keyboard.
			if ("on".equals(binding.sendHeartButton.getTag())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.cant_send_more_hearts_title)
						.setMessage(R.string.cant_send_more_hearts_body)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				getPresenter().hideKeyboard();
			}
		}
	}

	public void shareLocation() {
		// Nothing happens while the activity is finishing or detached. The picker's result goes to
		// showShareLocationDialog.
		if (isActivityAlive()) {
			LocationPicker.INSTANCE.requestLocation(getActivity(), locationResult -> {
				return showShareLocationDialog((LocationResult) locationResult);
			});
		}
	}

	@Override
	public void refresh() {

		// Cancels the running animation, so repeated calls restart the count rather than adding to
		// it.
		if (heartTimer != null) {
			heartTimer.cancel();
		}
		final Timer timer = new Timer();
		heartTimer = timer;
		heartsSent = 0;

		try {
			// Ticks start after 100 ms and repeat every 150 ms. Each tick posts a heart to the
			// main thread, where the count grows. If every heart is added before the next tick,
			// the sixteenth comes at 100 + 15 × 150 = 2350 ms, and the next tick cancels the
			// timer.
			heartTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {

					if (heartsSent < maxHeartCount && binding != null) {
						if (binding != null) {
							binding.heartLayout.post(() -> sendHeartTick());
						}
					} else {
						// Both the task and its own timer are cancelled, so the timer thread ends
						// even after heartTimer has been replaced.
						cancel();
						timer.cancel();
					}
				}

				private void sendHeartTick() {
					if (binding != null) {
						binding.heartLayout.addHeart(randomHeartColor());
						heartsSent++;
					}
				}
			}, 100, 150);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMessage() {

		if (binding != null) {
			String message = binding.messageInput.getText().toString();

			// Whitespace-only input is ignored and the field is kept. Otherwise the text is sent
			// as typed, with no trim, and then the field is cleared.
			if (!message.trim().isEmpty()) {
				if (isMuted(message)) {
					refresh();
				}

				getPresenter().sendMessage(message);
				binding.messageInput.setText("");
			}
		}
	}

	public void sendTypingNotification() {

		// The first change in a window emits typing with the app user's id. If there is no app
		// user, no reset is scheduled, and the gate stays closed until onResume or an accepted
		// AnalyticsEvent.
		if (canMarkRead) {
			canMarkRead = false;

			if (MainApplication.getUserInfo() != null) {
				String id = MainApplication.getUserInfo().getId();
				if (!AppUtils.isEmptyValue(id)) {
					SocketManager.getInstance().emitTyping(id);
				}

				// Handler() binds to the calling thread's looper. Here that is the main thread,
				// because the TextWatcher calls this method.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						canMarkRead = true;
					}
				}, 7000L);
			}
		}
	}

	public void setPresenter(ChatConstants.ChatView presenter) {
		// Replaces the lazily built presenter. accept routes here after a cast.
		this.presenter = presenter;
	}

	/**
	 * cameraUri and its file are kept in fields because the camera result is read from them, not
	 * from the returned intent.
	 */
	public void launchCamera() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Read and write grants let the camera app use the FileProvider address.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		cameraUri = createMediaUri(1);

		if (cameraUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		}

		// The result comes back under 2842 and is handled in onActivityResult.
		startActivityForResult(intent, 2842);
	}

	public void launchGallery() {

		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		// The picked image returns under 15433 with its Uri in the result intent's data.
		startActivityForResult(intent, 15433);
	}
}
