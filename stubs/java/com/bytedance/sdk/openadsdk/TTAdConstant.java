/*
 * Stand-in of the tt ad network SDK (com.bytedance.sdk.openadsdk): only the members that the union
 * SDK calls. Interaction types of an ad.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
