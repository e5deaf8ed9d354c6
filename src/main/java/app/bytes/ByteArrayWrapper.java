/*
 * Wraps a non-null byte array as a Glide Resource. Its size is the array length, and recycling
 * releases nothing.
 */
package app.bytes;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayWrapper implements Resource<byte[]> {
    private final byte[] data;

    public ByteArrayWrapper(byte[] item) {
        data = Preconditions.checkNotNull(item);
    }
    @Override
    public byte[] get() {
        return data;
    }
    @Override
    public void recycle() { }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
    @Override
    public int getSize() {
        return data.length;
    }
}
