/*
 * Reads CR/LF- or LF-terminated lines from an InputStream through a reusable byte buffer. Bytes
 * from pos up to nextPos are unread, and fill() replaces the whole buffer once they are used up. A
 * line that crosses a buffer boundary is collected in a ByteArrayOutputStream until an LF arrives.
 * All reads and close() synchronize on the stream, and a null buffer marks the reader as closed.
 */
package io.linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 具备缓冲功能的输入流读取行类
 */
public class LineReader implements Closeable {
    public static final byte CR = (byte) '\r';
    public static final byte LF = (byte) '\n';

    /**
     * 原始数据输入流
     */
    public final InputStream in;

    /**
     * 字符集
     */
    public final Charset charset;

    /**
     * 字节缓存区
     */
    public byte[] buffer;

    /**
     * 读取缓存字节的起始位置
     */
    public int pos;

    /**
     * 读取缓存字节的结束位置
     */
    public int nextPos;

    /**
     * 创建LineReader，读取字节缓存区大小默认为8K
     *
     * @param in 输入流
     */
    public LineReader(InputStream in, Charset charset) {
        // Default buffer capacity is 8192 bytes.
        this(in, 8192, charset);
    }

    /**
     * 创建LineReader，并设置字节缓存区大小
     *
     * @param in 输入流
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only a charset equal to Charsets.SUPPORTED is accepted; any other throws, even if the
        // platform supports it.
        if (!charset.equals(Charsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /**
     * 关闭此流并释放与之关联的所有系统资源
     */
    public void close() throws IOException {
        synchronized (in) {
            // Setting buffer to null makes a second close a no-op, and readLine afterwards fails
            // with IOException.
            if (buffer != null) {
                buffer = null;
                in.close();
            }
        }
    }

    /**
     * 填充字节缓冲区buffer，如果读到文件尾抛EOFException异常
     */
    private void fill() throws IOException {
        int n = in.read(buffer, 0, buffer.length);
        if (n == -1) {
            // End of stream surfaces as EOFException, so readLine never returns null; callers must
            // catch it to stop.
            throw new EOFException();
        }
        pos = 0;
        nextPos = n;
    }

    /**
     * 读取输入流中一行数据<br>
     * 调用此方法时，字节缓存区buffer被全部或部分读完，则先调用fill填充。<br>
     * 在缓存区buffer中找到换行符，如果找到换行符，则读取数据并截取换行标记，例如"abc\r\n"读取结果为"abc"，如果在换行符前面有回车符，则一同去掉，返回一行数据。<br>
     * 如果没有找到换行符，则构造byteStream对象，并把buffer缓存区的数据写入到byteStream，调用fill方法填充buffer，不断重复上面的方法，直到找到换行符。<br>
     * 将读取的一行数据写入byteStream，截取换行标记。
     *
     * @return 一行数据字符串
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= nextPos) {
                // When the buffer is used up, a new fill is needed before searching for LF.
                fill();
            }
            for (int i = pos; i != nextPos; ++i) {
                if (buffer[i] == LF) {
                    // A CR is removed only when it directly precedes the LF after pos; for
                    // "ab\r\n" at pos 0, LF is at 3, eol is 2, and the line is "ab".
                    int eol = i != pos && buffer[i - 1] == CR ? i - 1 : i;
                    String res = new String(buffer, pos, eol - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Starts with room for the leftover bytes plus 80, so short continuations need no
            // growth.
            ByteArrayOutputStream out = new ByteArrayOutputStream(80 + (nextPos - pos)) {
                @Override
                public String toString() {
                    // A CR at the end of the collected bytes is stripped here, which covers a CR
                    // that arrived just before the buffer boundary.
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(buffer, pos, nextPos - pos);
                // Setting nextPos to -1 first means that if fill hits EOF, the next readLine sees
                // pos >= nextPos and refills rather than rereading stale bytes; the partial line
                // collected so far is dropped.
                nextPos = -1;
                fill();
                for (int i = pos; i != nextPos; ++i) {
                    if (buffer[i] == LF) {
                        // When LF is the first byte of the new buffer, there is nothing to append.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }

}
