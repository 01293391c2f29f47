// Stand-in for the Umeng social SDK, which no registry serves.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) { this.descriptor = descriptor; }
}
