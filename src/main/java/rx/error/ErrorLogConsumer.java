package rx.error;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer<Throwable> {

	public static final ErrorLogConsumer instance = new ErrorLogConsumer();

	@Override
	public final void accept(final Throwable throwable) {
		// Only the message is logged; a null message shows as "null".
		Log.e("TAG", "onCreate: " + throwable.getMessage());
	}
}
