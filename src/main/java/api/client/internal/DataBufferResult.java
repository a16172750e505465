package api.client.internal;

import app.data.buffer.AbstractDataBuffer;
import lib.play.services.base.common.buffer.DataBuffer;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Iterator;

/** A result that is also a data buffer; all buffer calls go to the wrapped buffer. */
@KeepForSdk
public class DataBufferResult<T, R extends AbstractDataBuffer<T> & ApiResult>
	extends SingleRefBuffer<R>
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
		// Every method here forwards to getBuffer on each call. This class caches nothing from the
		// buffer.
		getBuffer().close();
	}
	
	@Override
	public T get(int position) {
		return getBuffer().get(position);
	}
	
	@Override
	public int getCount() {
		return getBuffer().getCount();
	}
	
	@Override
	public Bundle getMetadata() {
		return getBuffer().getMetadata();
	}
	
	@Override
	public boolean isClosed() {
		return getBuffer().isClosed();
	}
	
	@Override
	public Iterator<T> iterator() {
		// The iterator comes from the wrapped buffer, not from this object.
		return getBuffer().iterator();
	}
	
	@Override
	public void release() {
		getBuffer().release();
	}
	
	@Override
	public Iterator<T> singleRefIterator() {
		return getBuffer().singleRefIterator();
	}
}
