/*
 * The arguments bundle must hold newsTitle, newsDet and newsUrl. newsDet must not be null, because
 * its length is read.
 */
package com.evreren.urdunews.sharing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows a news item's title and text; "Share" passes its title and link to Android's share chooser.
 */
public class MySharingDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final String newsTitle = getArguments().getString("newsTitle");
		String newsDet = getArguments().getString("newsDet");
		final String newsUrl = getArguments().getString("newsUrl");
		// Only the preview is shortened, e.g. a 250-character text shows its first 200 characters
		// plus "..."; the shared text holds just title and link.
		if (newsDet.length() > 200) {
			newsDet = newsDet.substring(0, 200) + "...";
		}

		return new AlertDialog.Builder(getActivity()).setTitle(newsTitle).setMessage(newsDet)
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent send = new Intent(Intent.ACTION_SEND);
						send.setType("text/plain");
						send.putExtra(Intent.EXTRA_SUBJECT, newsTitle);
						send.putExtra(Intent.EXTRA_TEXT, newsTitle + "\n" + newsUrl);
						// A chooser lets the user pick the target app each time.
						startActivity(Intent.createChooser(send, "Share via"));
					}
				}).create();
	}
}
