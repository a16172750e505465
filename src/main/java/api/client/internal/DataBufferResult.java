package api.client.internal;

import app.data.buffer.AbstractDataBuffer;
import app.data.buffer.DataBuffer;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Iterator;

/** A result that is also a data buffer; all buffer calls go to the wrapped buffer. */
@KeepForSdk
public class DataBufferResult<T, R extends AbstractDataBuffer<T> & ApiResult>
	extends ResultHolder<R>
	implements DataBuffer<T>
{
	@KeepForSdk
	public DataBufferResult(@NonNull R buffer) {
		// The wrapped buffer must also be an ApiResult, as the bound on R requires.
		super(buffer);
	}
	
	@KeepForSdk
	public DataBufferResult() {
		super();
	}
	
	@Override
	public void close() {
		// Every method here forwards to getValue on each call. This class caches nothing from the
		// buffer.
		getValue().close();
	}
	
	@Override
	public T get(int position) {
		return getValue().get(position);
	}
	
	@Override
	public int getCount() {
		return getValue().getCount();
	}
	
	@Override
	public Bundle getMetadata() {
		return getValue().getMetadata();
	}
	
	@Override
	public boolean isClosed() {
		return getValue().isClosed();
	}
	
	@Override
	public Iterator<T> iterator() {
		// The iterator comes from the wrapped buffer, not from this object.
		return getValue().iterator();
	}
	
	@Override
	public void release() {
		getValue().release();
	}
	
	@Override
	public Iterator<T> singleRefIterator() {
		return getValue().singleRefIterator();
	}
}
