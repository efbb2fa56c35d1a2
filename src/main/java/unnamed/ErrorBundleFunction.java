/*
 * Fills a Bundle with details of a caught exception, choosing the set of keys by a numeric type
 * fixed at construction. Each instance holds an exception and two context objects whose expected
 * classes depend on the type. invoke casts its argument to a Bundle and writes the exception
 * message, or "unknown" when it is null, plus that type's extra keys, then returns Unit. Types 0
 * and 1 read state from a CompressionResultsFragment, and 2 reports on two Ref.ObjectRef holders.
 * Type 3 reads VideoOptions and VideoInfo, and any other type, including the 4 set by the
 * three-argument constructor, records a Uri and a source string.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ErrorBundleFunction implements Function1<Object, Object> {

	public final int type;
	public final Exception exception;
	public final Object secondary;
	public final Object primary;

	/**
	 * Fixes type 4, so invoke takes the default branch, which expects primary to be the String
	 * source and secondary the Uri.
	 */
	public ErrorBundleFunction(final Exception exception, final Uri uri, final String source) {
		this.type = 4;
		this.exception = exception;
		this.secondary = uri;
		this.primary = source;
	}

	/**
	 * The caller must pass primary and secondary of the classes the chosen type's branch casts to;
	 * a mismatch throws ClassCastException when invoke runs, not here.
	 */
	public ErrorBundleFunction(final Exception exception, final Object primary, final Object secondary, final int type) {
		this.type = type;
		this.exception = exception;
		this.primary = primary;
		this.secondary = secondary;
	}

	@Override
	public final Object invoke(final Object o) {
		final int type = this.type;
		final Unit unit = Unit.INSTANCE;
		final String value = "unknown";
		final Object primary = this.primary;
		final Object secondary = this.secondary;
		final Throwable exception = this.exception;
		switch (type) {
		case 0: {
			// Type 0 also requires the exception itself to be a SecurityException, otherwise this
			// cast fails; apart from that it writes the same keys as type 1.
			final SecurityException t = (SecurityException) exception;
			final CompressionResultsFragment compressionResultsFragment = (CompressionResultsFragment) primary;
			final Uri uri = (Uri) secondary;
			final Bundle bundle = (Bundle) o;
			final String message = t.getMessage();
			bundle.putString("message", message != null ? message : value);
			bundle.putString("type", "original");
			bundle.putString("delete_using", "uri");
			bundle.putBoolean("delete_exception_caught", compressionResultsFragment.isFullScreenLoading);
			bundle.putBoolean("is_uri_changed", compressionResultsFragment.outputUri != null);
			bundle.putStringArrayList("handled_exception", compressionResultsFragment.placeholderList);
			bundle.putString("uri", uri.toString());
			break;
		}
		case 1: {
			final CompressionResultsFragment compressionResultsFragment2 = (CompressionResultsFragment) primary;
			final Uri uri2 = (Uri) secondary;
			final Bundle bundle2 = (Bundle) o;
			final String message2 = exception.getMessage();
			bundle2.putString("message", message2 != null ? message2 : value);
			bundle2.putString("type", "original");
			bundle2.putString("delete_using", "uri");
			bundle2.putBoolean("delete_exception_caught", compressionResultsFragment2.isFullScreenLoading);
			bundle2.putBoolean("is_uri_changed", compressionResultsFragment2.outputUri != null);
			bundle2.putStringArrayList("handled_exception", compressionResultsFragment2.placeholderList);
			bundle2.putString("uri", uri2.toString());
			break;
		}
		case 2: {
			final Ref.ObjectRef valueHolder = (Ref.ObjectRef) primary;
			final Ref.ObjectRef valueHolder2 = (Ref.ObjectRef) secondary;
			final Bundle bundle3 = (Bundle) o;
			final boolean isRunning = CompressionService.isRunning;
			final String message3 = exception.getMessage();
			bundle3.putString("message", message3 != null ? message3 : value);
			// Only whether each holder's element is null is recorded, not the value itself.
			bundle3.putBoolean("is_null_video", valueHolder.element == null);
			bundle3.putBoolean("is_null_quality", valueHolder2.element == null);
			break;
		}
		case 3: {
			final VideoOptions videoOptions = (VideoOptions) primary;
			final VideoInfo videoInfo = (VideoInfo) secondary;
			final Bundle bundle4 = (Bundle) o;
			final String message4 = exception.getMessage();
			bundle4.putString("message", message4 != null ? message4 : value);
			bundle4.putString("selection_source", videoOptions.profile);
			bundle4.putString("path", videoInfo.path);
			bundle4.putString("uri", videoInfo.uri);
			bundle4.putBoolean("is_security_exception", exception instanceof SecurityException);
			break;
		}
		default: {
			final Uri uri3 = (Uri) secondary;
			final String s = (String) primary;
			final Bundle bundle5 = (Bundle) o;
			final String message5 = exception.getMessage();
			bundle5.putString("message", message5 != null ? message5 : value);
			bundle5.putString("uri", uri3.toString());
			bundle5.putString("source", s);
			break;
		}
		}
		// Always returns Unit; the useful result is what was written into the passed Bundle.
		return unit;
	}
}
