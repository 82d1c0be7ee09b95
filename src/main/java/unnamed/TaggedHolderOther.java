/*
 * Lets one object stand in for many callback interfaces: each constructor fixes kind and target,
 * and each callback casts target to the type its path needs. The constructors set the kind: the
 * long-array one gives 26, the list one 1, the delegate one 17 and the UUID one 14, while the int
 * and general ones take the kind they are given. Most callbacks ignore kind, and the two switches
 * that name a case both single out 15, where AdFeature's weakly held listeners are notified and
 * cleared entries pruned. Other paths copy a stream to a file, register paywall URLs, report
 * sync-reset results and end the splash countdown.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ResultUserDefinedDefinition;
import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.ui.activity.FileManagerActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.SplashActivity;
import com.aldelio.notecal.ui.fragment.BulkRenameDialog;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;
import com.aldelio.notecal.ui.fragment.PreferenceImportFragment;
import com.aldelio.notecal.ui.fragment.PreferenceUiFragment;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.Result;

/**
 * The callbacks of TaggedHolder other than the UI settings' action-bar warning (12), the settings
 * export (11), the backup import (9), the edited results-dialog item (default) and the file
 * manager's bottom bar (13), moved here unchanged and kept out of the build.
 *
 * One class serves many callbacks: `kind` picks the behaviour where a method switches on it, and
 * `target` holds the object each path casts to, so a mismatched target fails with
 * ClassCastException.
 */
public final class TaggedHolderOther implements SnapshotListener, MenuCallback, ActivityResultCallback, CompletionObserver, BooleanCallback, ResultCodeCallback, ReceiveListener, CloseCallback, LoaderFactory, FinishCallback, FileEncoder {

	/**
	 * Set once by a constructor; the int constructor leaves it null for any kind other than 3 and
	 * 8.
	 */
	public Object target;

	/**
	 * Where a method switches on it, 15 selects the AdFeature fan-out, and onReceived sends every
	 * other kind to the PurchaseManager target.
	 */
	public final int kind;

	/**
	 * Fixes kind at 26 and fills a MutableLongSequence with a copy of values, or makes an empty
	 * one for null, so later writes to the caller's array do not reach the sequence.
	 */
	public TaggedHolderOther(long[] values) {
		this.kind = 26;
		LongSequence list;
		if (values != null) {
			long[] copy = Arrays.copyOf(values, values.length);
			list = new MutableLongSequence(copy.length);
			int size = list.size;
			if (size < 0) {
				Checks.fail("");
				throw null;
			}
			if (copy.length != 0) {
				int required = copy.length + size;
				long[] content = list.content;
				// Grows to the larger of required and one and a half times the current capacity,
				// e.g. 10 slots with 12 required become 15, so repeated inserts reallocate less
				// often.
				if (content.length < required) {
					list.content = Arrays.copyOf(content, Math.max(required, content.length * 3 / 2));
				}
				long[] grown = list.content;
				int currentSize = list.size;
				if (size != currentSize) {
					// shift the existing tail to make room for the copied values
					ArrayCopy.copyInto(grown, grown, copy.length + size, size, currentSize);
				}
				// The new values are copied in starting at the old size, and size is raised only
				// after the copy.
				ArrayCopy.copyInto(copy, grown, size, 0, copy.length);
				list.size += copy.length;
			}
		} else {
			list = new MutableLongSequence();
		}
		this.target = list;
	}

	@Override
	public void onSubscribe(Disposable disposable) {
	}

	/**
	 * The int constructor supplies a TextWriter target for kind 8; value is written only when
	 * included is true.
	 */
	public void setIncluded(int value, boolean included) {
		TextWriter writer = (TextWriter) this.target;
		if (included) {
			writer.write(value);
		}
	}

	@Override
	public void onClosed() {
	}

	/**
	 * prepare(true) and the layer lookup by the snapshot's key run under the store's lock, so no
	 * other block synchronized on the store runs between them; a missing layer gives null instead
	 * of a QueryResult.
	 */
	public QueryResult get() {
		DrawableFactory factory = (DrawableFactory) this.target;
		InputStreamRewinder store = (InputStreamRewinder) factory.store;
		Layer layer;
		synchronized (store) {
			factory.prepare(true);
			layer = store.getLayer(((Snapshot) factory.snapshot).key);
		}
		if (layer != null) {
			return new QueryResult(layer, 2);
		}
		return null;
	}

	@Override
	public void onFinished() {
		// Cancels the splash countdown if one was started, then moves on with goNext.
		SplashActivity activity = (SplashActivity) this.target;
		CountDownTimer timer = activity.countDownTimer;
		if (timer != null) {
			timer.cancel();
		}
		activity.goNext();
	}

	@Override
	public void onError(CheckpointErrorInfo xz) {
		// Kind 15 passes the error description to each live listener and removes entries whose
		// referent has been collected; other kinds ignore the error.
		switch (this.kind) {
			case 15: {
				AdFeature feature = (AdFeature) this.target;
				Iterator iterator = feature.listeners.iterator();
				while (iterator.hasNext()) {
					Reference reference = (WeakReference) iterator.next();
					Refreshable listener = (Refreshable) reference.get();
					if (listener != null) {
						listener.onError(xz.error.getDescription());
					} else {
						feature.listeners.remove(reference);
					}
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void set_state(int state_to_set, Object object) {
		if (state_to_set == 6 || state_to_set == 7 || state_to_set == 8) {
			Throwable e = (Throwable) object;
		}
		// The state is passed straight on as the broadcast receiver's result code.
		ProfileInstallReceiver receiver = (ProfileInstallReceiver) this.target;
		receiver.setResultCode(state_to_set);
	}

	@Override
	public void onReceived(ActionContext context) {
		// Kind 15 converts the context into an event for each live AdFeature listener, pruning
		// collected entries as in onError; other kinds emit the raw context on the target's
		// events.
		switch (this.kind) {
			case 15: {
				AdFeature feature = (AdFeature) this.target;
				Iterator iterator = feature.listeners.iterator();
				while (iterator.hasNext()) {
					Reference reference = (WeakReference) iterator.next();
					Refreshable listener = (Refreshable) reference.get();
					if (listener != null) {
						listener.onUpdate(AdFeature.toEvent(context));
					} else {
						feature.listeners.remove(reference);
					}
				}
				break;
			}
			default:
				((PurchaseManager) this.target).events.emit(context);
				break;
		}
	}

	@Override
	public void accept(final TextDiffSnapshot snapshot, long index, List unconfirmedIds, List conflictIds) {
		// Runs the interface's default handling first, then throws if the target collection has
		// any element, so this listener returns normally only while that collection is empty.
		SnapshotListener.super.accept(snapshot, index, unconfirmedIds, conflictIds);
		Iterator iterator = ((ImmutableCollection) this.target).iterator();
		if (iterator.hasNext()) {
			throw ErrorMessageBuilder2.unexpected(iterator);
		}
	}

	@Override
	public void accept(final TextDiffSnapshot snapshot, List itemIds, List offlineItems) {
		// Same rule as the four-argument overload: default handling first, then a failure for a
		// non-empty target.
		SnapshotListener.super.accept(snapshot, itemIds, offlineItems);
		Iterator iterator = ((ImmutableCollection) this.target).iterator();
		if (iterator.hasNext()) {
			throw ErrorMessageBuilder2.unexpected(iterator);
		}
	}

	@Override
	public void onMenuModeChange(MenuBuilder menu) {
	}

	@Override
	public void teardown() {
	}

	@Override
	public boolean encode(Object data, File file, LoadOptions options) {
		// Copies the stream into file through a 65536-byte array obtained from the ArrayPool
		// target; returns true only when the read loop reaches end of stream and the first close
		// succeeds, and false on any IOException.
		InputStream stream = (InputStream) data;
		ArrayPool pool = (ArrayPool) this.target;
		byte[] buffer = (byte[]) pool.c(byte[].class, 65536);
		boolean success = false;
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			while (true) {
				int read = stream.read(buffer);
				if (read == -1) {
					break;
				}
				out.write(buffer, 0, read);
			}
			out.close();
			success = true;
		}
		catch (IOException e) {
			success = false;
		}
		finally {
			// Closes again once the stream has been opened, which also covers a failure mid-copy;
			// errors from this close are ignored because the result is already decided.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {}
			}
			// The buffer is passed to pool.g on every path, whether or not the copy worked.
			pool.g(buffer);
		}
		return success;
	}

	public void bindResources(PaywallData data) {
		ServiceOwner owner = (ServiceOwner) this.target;
		// Without a WebViewController in the webViewState holder, only the verbose level check
		// runs and nothing is added.
		if (((WebViewController) ((StateHolder3) owner.webViewState).getValue()) != null) {
			LogLevel debug = LogLevel.DEBUG;
			if (LogConfig.level.compareTo(debug) <= 0) {
				debug.name();
			}
			ServerConfig server = data.server;
			if (server != null) {
				// Makes one URI per current path, each keeping the server's base URL with only its
				// path replaced, so three paths give three URIs passed to addUrls in one call.
				String[] paths = new String[3];
				PathSet pathSet = server.paths.current();
				paths[0] = pathSet.first;
				paths[1] = pathSet.second;
				paths[2] = pathSet.third;
				Iterable pathList = kotlin.collections.c.B0(paths);
				ArrayList urls = new ArrayList<>(CollectionSorter.sizeOrDefault(pathList, 10));
				for (String path : (Iterable<String>) pathList) {
					urls.add(Uri.parse(server.baseUrl.toString()).buildUpon().path(path).build());
				}
				owner.addUrls(urls);
			}
			PaywallComponents components = data.components;
			PaywallComponentsConfig config = null;
			if (components != null) {
				Object value = components.state.result.value;
				// The result value is used as a Paywall only when Result.a returns null for it;
				// otherwise config stays null and no dependency URLs are added.
				Paywall paywall = (Paywall) (Result.a(value) != null ? null : value);
				if (paywall != null) {
					PaywallConfigHolder holder = paywall.configHolder;
					if (holder != null) {
						config = holder.config;
					}
				}
			}
			if (config != null) {
				DependencySet dependencies =
						AppUtils2.collectDependencies(config);
				owner.addUrls((Collection) dependencies.urls);
				// Dependency URLs are added first, and onDependenciesMissing is called only when
				// the missing set is non-empty.
				if (!dependencies.missing.isEmpty()) {
					owner.onDependenciesMissing();
				}
			}
		} else {
			LogLevel verbose = LogLevel.VERBOSE;
			if (LogConfig.level.compareTo(verbose) <= 0) {
				verbose.name();
			}
		}
	}

	@Override
	public DataLoader createResourceLoader(ColorsObject registry) {
		// Pairs the Resources target with the Uri-to-InputStream loader the registry builds.
		return new ResourceDataLoader((Resources) this.target, registry.build(Uri.class, InputStream.class));
	}

	@Override
	public void onActivityResult(Object obj) {
		switch (this.kind) {
		}
	}

	@Override
	public void onComplete() {
		// On a successful sync-status reset, shows the success toast on the fragment's activity
		// and then dismisses the dialog.
		ClickHandler handler = (ClickHandler) this.target;
		ToastUtils.showSuccessToast(((ClickListenerRestore) ((HolderB)
				handler.source).value).fragment.getActivity(), R.string
				.toast_sync_status_is_reset);
		((DialogInterface) handler.dialog).dismiss();
	}

	@Override
	public void onError(Throwable e) {
		// Records the failure as non-fatal and shows the error toast; unlike onComplete, the
		// dialog is not dismissed here.
		CompatUtils.recordNonFatal(e);
		ToastUtils.showErrorToast(((ClickListenerRestore) ((HolderB)
				((ClickHandler) this.target).source).value).fragment.getActivity(), R.string
				.toast_failed_to_reset_sync_status);
	}

	/**
	 * The caller must pair kind with a target of the type that the callbacks it will use cast to.
	 */
	public TaggedHolderOther(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Kind 1 with target set to what ImmutableCollection.r returns for values, which the accept
	 * overloads require to be empty.
	 */
	public TaggedHolderOther(ArrayList values, ListenerConfig config) {
		this.kind = 1;
		this.target = ImmutableCollection.r(values);
	}

	public TaggedHolderOther(TaggedDelegate provider) {
		this.kind = 17;
		this.target = (zzca) provider.target;
	}

	public TaggedHolderOther(UUID fragmentId, int index, byte[] data) {
		this.kind = 14;
		this.target = fragmentId;
	}

	/**
	 * rawFlags becomes the kind; only 3 gets a target, a TimeWindow of 500, and 8 a TextWriter of
	 * 3, while any other value leaves target null.
	 */
	public TaggedHolderOther(int rawFlags) {
		this.kind = rawFlags;

		switch (rawFlags) {
			case 3: {
				this.target = new TimeWindow(500L);
				break;
			}
			case 8: {
				this.target = new TextWriter(3);
				break;
			}
			default: {
			}
		}
	}

}
