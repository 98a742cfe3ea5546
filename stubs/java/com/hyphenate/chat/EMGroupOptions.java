// Stand-in for the Hyphenate SDK's EMGroupOptions: settings for a new group.
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style;
}
