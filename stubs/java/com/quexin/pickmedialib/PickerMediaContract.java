// Stand-in for the media picker library's contract (outside library).
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.Collections;

/**
 * Picks through ACTION_GET_CONTENT; the result holds at most one returned URI.
 */
public final class PickerMediaContract extends ActivityResultContract<m, n> {
    @Override
    public Intent createIntent(Context context, m input) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType(input.type);
    }

    @Override
    public n parseResult(int resultCode, Intent intent) {
        return new n(resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null
                ? Collections.singletonList(new k(intent.getData().toString())) : Collections.emptyList());
    }
}
