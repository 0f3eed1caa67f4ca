/*
 * Holds one member row parsed by GroupResponse, with a reference to the response that built it.
 */
package com.drabevex.eos.net.response;

public class GroupMember {
    final GroupResponse owner;
    public int joinedAt;
    public String memberName;
    public String nickname;
    public int role;
    public int memberId;

    public GroupMember(GroupResponse owner) {
        this.owner = owner;
    }
}
