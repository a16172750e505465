/*
 * Wraps an OkHttp Cookie so that collections compare cookies by a fixed subset of fields; wrapAll
 * wraps a whole collection, keeping its iteration order.
 */
package app.net.http;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 包装 {@link Cookie}，按 name、value、domain、persistent、secure 判断相等。
 */
public class CookieWrapper {

    public CookieWrapper(Cookie cookie) {
        this.cookie = cookie;
    }

    public static List<CookieWrapper> wrapAll(Collection<Cookie> cookies) {
        // The list is pre-sized to the input; a null collection throws on size().
        List<CookieWrapper> list = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            list.add(new CookieWrapper(cookie));
        }
        return list;
    }

    public Cookie cookie;

    /**
     * The underlying {@link Cookie} this instance wraps.
     *
     * @return the {@link Cookie}
     */
    public Cookie getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CookieWrapper))
            return false;
        CookieWrapper that = (CookieWrapper) o;
        // Path, expiry and httpOnly are not compared, so cookies differing only in those count as
        // equal and collapse to one entry in a set.
        return that.cookie.name().equals(this.cookie.name())
                && that.cookie.value().equals(this.cookie.value())
                && that.cookie.domain().equals(this.cookie.domain())
                && that.cookie.persistent() == this.cookie.persistent()
                && that.cookie.secure() == this.cookie.secure();
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal wrappers share a hash; each
        // flag adds 0 when true and 1 when false.
        int hash = 17;
        hash = 31 * hash + this.cookie.name().hashCode();
        hash = 31 * hash + this.cookie.value().hashCode();
        hash = 31 * hash + this.cookie.domain().hashCode();
        hash = 31 * hash + (this.cookie.persistent() ? 0 : 1);
        hash = 31 * hash + (this.cookie.secure() ? 0 : 1);
        return hash;
    }

}
