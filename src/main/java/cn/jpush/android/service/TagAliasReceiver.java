/*
 * Handles broadcasts that report the outcome of a tag or alias request. It reads a sequence number
 * and an error code from the intent, looks up the pending request stored under that sequence in
 * the d.a() singleton, removes it, and hands the result to its TagAliasCallback. One particular
 * action counts as success and reports JPushInterface.a.b as the code; any other action reports
 * the error code carried in the intent. Either branch ends with d.a().b(context). Log tags, extra
 * keys and the action name come from a string table built once in the static initializer.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.d.e;

public class TagAliasReceiver extends BroadcastReceiver {
    /**
     * Eleven entries, indices 0 to 10, filled by the static block. They serve as the log tag, the
     * intent extra keys, the matched action name and the log message pieces.
     */
    private static final String[] tagAliasStrings;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is only logged. No pending request is looked up or removed, and
        // d.a().b(context) is skipped.
        if (intent == null) {
            e.h(tagAliasStrings[3], tagAliasStrings[7]);
            return;
        }
        // -1 is the fallback when the sequence extra is absent, and such a broadcast cannot be
        // matched to any request. A missing error code falls back to 0.
        long sequence = intent.getLongExtra(tagAliasStrings[4], -1);
        int errorCode = intent.getIntExtra(tagAliasStrings[1], 0);
        if (sequence == -1) {
            e.g(tagAliasStrings[3], tagAliasStrings[10]);
            return;
        }
        e.a(tagAliasStrings[3], new StringBuilder(tagAliasStrings[2]).append(sequence).append(tagAliasStrings[8]).append(String.valueOf(d.a().b())).toString());
        // The constant is the receiver of equals, so a null action does not throw and simply takes
        // the else branch.
        if (tagAliasStrings[9].equals(intent.getAction())) {
            e.a(tagAliasStrings[3], new StringBuilder(tagAliasStrings[0]).append(sequence).toString());
            cn.jpush.android.api.a setTagAliasBean = d.a().a(sequence);
            if (setTagAliasBean == null) {
                e.g(tagAliasStrings[3], new StringBuilder(tagAliasStrings[6]).append(sequence).toString());
            } else {
                // The callback is read before b(sequence) removes the entry. The entry is removed
                // even when no callback was registered; the callback receives fields a and b of
                // the stored bean.
                TagAliasCallback mAliasCallback = setTagAliasBean.c;
                d.a().b(sequence);
                if (mAliasCallback != null) {
                    mAliasCallback.gotResult(JPushInterface.a.b, setTagAliasBean.a, setTagAliasBean.b);
                }
            }
        } else {
            e.a(tagAliasStrings[3], new StringBuilder(tagAliasStrings[5]).append(errorCode).append(tagAliasStrings[2]).append(sequence).toString());
            // Same lookup and removal as the success branch, but the code passed to the callback
            // is the intent's errorCode, which is 0 when the extra was missing.
            cn.jpush.android.api.a setTagAliasBean = d.a().a(sequence);
            if (setTagAliasBean == null) {
                e.g(tagAliasStrings[3], new StringBuilder(tagAliasStrings[6]).append(sequence).toString());
            } else {
                TagAliasCallback mAliasCallback = setTagAliasBean.c;
                d.a().b(sequence);
                if (mAliasCallback != null) {
                    mAliasCallback.gotResult(errorCode, setTagAliasBean.a, setTagAliasBean.b);
                }
            }
        }
        // Runs after both branches, including when no bean matched the sequence.
        d.a().b(context);
    }

    // decodes the XOR-scrambled string table
    static {
        // fieldSwitchVar starts at -1, so the first pass takes the default case and stores index
        // 0. Each case k then stores index k+1 and moves on to k+1. Case 9 stores index 10,
        // publishes the array and leaves the loop, for eleven passes in all.
        String[] strings = new String[11];
        int stringsLength = 0;
        String string = "";
        int fieldSwitchVar = -1;
        decodeLoop:
        while (true) {
            char[] chars = string.toCharArray();
            // Each char is XORed with a key picked by its position mod 5, so the key sequence
            // repeats every five characters. The update clause only reassigns charsLength to
            // itself; ci advances inside the body.
            for (int charsLength = chars.length, ci = 0; charsLength > ci; charsLength = charsLength) {
                char codeScrambleVar = '^';
                switch (ci % 5) {
                    case 0:
                        codeScrambleVar = '^';
                        break;
                    case 1:
                        codeScrambleVar = 'J';
                        break;
                    case 2:
                        codeScrambleVar = 'v';
                        break;
                    case 3:
                        codeScrambleVar = '\016';
                        break;
                    default:
                        codeScrambleVar = 'w';
                        break;
                }
                chars[ci] = (char) (((int) chars[ci]) ^ codeScrambleVar);
                ci++;
            }
            // intern() makes each decoded entry share the JVM's canonical instance of equal string
            // content.
            string = new String(chars).intern();
            switch (fieldSwitchVar) {
                case 0:
                    strings[stringsLength] = string;
                    string = "";
                    fieldSwitchVar = 1;
                    stringsLength = 2;
                    break;
                case 1:
                    strings[stringsLength] = string;
                    string = "";
                    fieldSwitchVar = 2;
                    stringsLength = 3;
                    break;
                case 2:
                    strings[stringsLength] = string;
                    string = "";
                    fieldSwitchVar = 3;
                    stringsLength = 4;
                    break;
                case 3:
                    strings[stringsLength] = string;
                    string = "";
                    fieldSwitchVar = 4;
                    stringsLength = 5;
                    break;
                case 4:
                    strings[stringsLength] = string;
                    string = "";
                    fieldSwitchVar = 5;
                    stringsLength = 6;
                    break;
                case 5:
                    strings[stringsLength] = string;
                    string = "";
                    fieldSwitchVar = 6;
                    stringsLength = 7;
                    break;
                case 6:
                    strings[stringsLength] = string;
                    string = "";
                    fieldSwitchVar = 7;
                    stringsLength = 8;
                    break;
                case 7:
                    strings[stringsLength] = string;
                    string = "";
                    fieldSwitchVar = 8;
                    stringsLength = 9;
                    break;
                case 8:
                    strings[stringsLength] = string;
                    string = "";
                    fieldSwitchVar = 9;
                    stringsLength = 10;
                    break;
                case 9:
                    strings[stringsLength] = string;
                    tagAliasStrings = strings;
                    break decodeLoop;
                default:
                    strings[stringsLength] = string;
                    string = "";
                    fieldSwitchVar = 0;
                    stringsLength = 1;
                    break;
            }
        }
    }
}
