package rx.error;

import android.util.Log;

import io.reactivex.functions.Consumer;

import order.food.online.delivery.offers.deals.AddaApplication;

public final class ErrorLogConsumer implements Consumer {

	public static final ErrorLogConsumer instance = new ErrorLogConsumer();

	@Override
	public final void accept(final Object e) {
		// Non-Throwable input throws ClassCastException. Only the message is logged; a null
		// message shows as "null".
		final Throwable throwable = (Throwable) e;
		final AddaApplication application = AddaApplication.instance;
		Log.e("TAG", new StringBuilder().append("onCreate: ")
		.append(throwable.getMessage()).toString());
	}
}
