/*
 * Login form: finds the button, the progress bar and the username and password fields, keeps them
 * in fields, and warns by toast when there is no connection.
 */
package com.welvinia.channelapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.ui.ViewClickHandler;

import network.Connectivity;

import video.gideo.bostonupc.R;

public class LoginActivity extends Activity
{

	/**
	 * These views are set in onCreate and stay null before it.
	 */
	public Button loginButton;
	public ProgressBar progressBar;
	public EditText usernameInput;
	public EditText passwordInput;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		loginButton = (Button) findViewById(R.id.loginButton);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		usernameInput = (EditText) findViewById(R.id.usernameInput);
		passwordInput = (EditText) findViewById(R.id.passwordInput);

		if(!Connectivity.isConnected(getApplicationContext()))
		{
			Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setText("Internet connection not found.");
			toast.show();
		}

		// Clicks on the login button go to ViewClickHandler with kind 1.
		loginButton.setOnClickListener(new ViewClickHandler(this, 1));

	}
}
