// Stand-in for the NetEase IM UI kit (not served): taps on a contact; the stand-in has no contact list to report them from.
package com.netease.nim.uikit.api.model.contact;

/**
 * Empty here, while the kit's own interface declares click callbacks for contact items.
 */
public interface ContactEventListener {
}
