/*
 * Reuses ClubRules' screen whole, overriding only which layout it inflates and which list name it
 * asks for.
 */
package com.tortatro.thealtius;

/**
 * Lists the privileges of a gold member, as the hotel's service holds them: ClubRules' screen with
 * its own layout and list.
 */
public class GoldMemberShipPrevileges extends ClubRules {

	@Override
	protected int layout() {
		return R.layout.gold_member_previleges;
	}

	@Override
	protected String list() {
		return "previleges";
	}
}
