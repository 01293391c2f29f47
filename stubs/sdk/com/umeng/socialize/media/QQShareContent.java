// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent { }
