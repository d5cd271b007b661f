/*
 * A settings entry that, when tapped, opens a dialog with a text field and, on OK, stores the
 * entered text as a custom emoticon in the EmoticonData.designsPrefsName preferences. Each
 * emoticon is a key made of its URL-encoded text, with the placeholder value "default", so the
 * same text entered twice keeps one entry; Cancel closes the dialog without saving.
 */
package cn.com.prinerex.emoticons;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Diy extends Preference {



	//创建DIY的构造方法
	public Diy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	//DIY的保存方法
	public void saveEmoticon(String text) {
		SharedPreferences userDefine
			= this.getContext().getSharedPreferences(EmoticonData.designsPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userDefine.edit();
		try {
			// Every Java runtime supports UTF-8, so the catch is not expected to run.
			editor.putString(URLEncoder.encode(text, "UTF-8"), "default");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	@Override
	protected void onClick() {
		/*
		 * 单击设置界面的<自定义表情>，弹出此对话框
		 */
		final EditText editText = new EditText(this.getContext());
		// Built on each tap from the preference's context, so every dialog opens with a new, empty
		// field.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.getContext());

		dialog.setTitle(this.getContext().getString(R.string.s15_designemoticons))
			.setIcon(android.R.drawable.ic_dialog_info)
			.setView(editText)
			.setNegativeButton(this.getContext().getString(R.string.s17_CANCEL),
					null);
		dialog.setPositiveButton(this.getContext().getString(R.string.s16_OK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 获取输入的DIY表情
				String userDefinedEmoticon
					= editText.getText().toString();
				// 保存DIY的表情
				saveEmoticon(userDefinedEmoticon);
			}
		});
		dialog.show();
	}

}
