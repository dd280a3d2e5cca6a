/* Stand-in for an ad service (Facebook Audience Network): no ad is ever served or shown here. */
package com.facebook.ads;

public interface Ad {
}
