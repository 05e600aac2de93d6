/*
 * Value holder for one mutable string. equals and hashCode both depend on value alone, and
 * toString builds its text through a PostQueue that labels the value "token".
 */
package data.consent;

import config.AppConfig;

import java.util.Arrays;

import queue.PostQueue;

public final class Token
{
    public String value;
    
    @Override
    public final boolean equals(final Object o) {
        return o instanceof Token && AppConfig.equal(this.value, ((Token)o).value);
    }
    
    @Override
    public final int hashCode() {
        // Hashing a one-element array keeps this consistent with equals, since both use only
        // value.
        return Arrays.hashCode(new Object[] { this.value });
    }
    
    @Override
    public final String toString() {
        final PostQueue postQueue = new PostQueue(this);
        postQueue.add(this.value, "token");
        return postQueue.toString();
    }
}
