/*
 * An immutable coin count produced by the purchase repository.
 */
package com.core.app.coins.model;

public class CoinBalance {
	private final int coins;

	public CoinBalance(int coins) {
		this.coins = coins;
	}

	public int getCoins() {
		return coins;
	}
}
