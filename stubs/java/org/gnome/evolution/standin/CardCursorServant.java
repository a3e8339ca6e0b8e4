/*
 * Stand-in for Evolution 1.x's card cursor (GNOME::Evolution::Addressbook::CardCursor): the cards
 * that matched a Book.getCursor query, as they were when it was asked.
 */
package org.gnome.evolution.standin;

import Bonobo.Unknown;

import GNOME.Evolution.Addressbook.CardCursorPOA;

import org.omg.CORBA.NO_IMPLEMENT;

/**
 * A card cursor.
 */
class CardCursorServant extends CardCursorPOA {
	/** The cards (vCards) */
	private String[] cards;

	/**
	 * @param cards the cards (vCards)
	 */
	CardCursorServant(String[] cards) {
		this.cards = cards;
	}

	public int count() {
		return cards.length;
	}

	public String getNth(int n) {
		return cards[n];
	}

	public void ref() {
		// Throws here; Bonobo objects count references.
		throw new NO_IMPLEMENT();
	}

	public void unref() {
		throw new NO_IMPLEMENT();
	}

	public Unknown queryInterface(String repoid) {
		throw new NO_IMPLEMENT();
	}
}
