package app.bytes;

import Q0.j_2;

import w0.v_2;

/**
 * Treats the wrapped array as a resource whose class is byte[] and whose size is its length in
 * bytes.
 */
public class ByteArrayWrapper implements v_2 {
    private final byte[] data;

    public ByteArrayWrapper(byte[] item) {
        data = j_2.d(item);
    }
    @Override
    public byte[] get() {
        return data;
    }
    @Override
    public void d() { }

    @Override
    public Class c() {
        return byte[].class;
    }
    @Override
    public int b() {
        return data.length;
    }
}
