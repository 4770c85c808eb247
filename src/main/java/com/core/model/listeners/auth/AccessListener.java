/*
 * Each flow reports through one callback; onLoginError carries a whole AccessResult, while every
 * other callback carries a single string.
 */
package com.core.model.listeners.auth;

import com.core.model.results.AccessResult;

/**
 * Outcomes of the access screen's flows; called on the thread that ran the flow.
 */
public interface AccessListener {

	void onLoginError(AccessResult result);

	void onEmailLogin(String email);

	void onErrorDialog(String message);

	void onEmailRegister(String email);

	void onRegisterEmail(String email);

	void onNeedFacebookRegistration(String facebookToken);

	void onFacebookAuth(String email);

	void onFailure(String code);
}
