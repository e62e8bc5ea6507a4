/*
 * Builds ready-to-show AlertDialogs and short toasts for callers that only supply text and a
 * Runnable. Each button gets its own DialogCommandWrapper, which closes the dialog and then runs
 * the command passed for that button. NO_OP fills in for buttons that should only close the
 * dialog. The overloads differ in four ways: whether text comes as a String or a resource id,
 * whether a null or -1 title or message is skipped, whether the back key can cancel the dialog,
 * and how many buttons there are. Every factory returns the created dialog without showing it, so
 * the caller must call show().
 */
package com.lc.tgxm.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.lc.tgxm.R;

/**
 * Adapts a Runnable to a dialog button listener, so the factories below can attach plain commands
 * to buttons.
 */
public class DialogCommandWrapper implements DialogInterface.OnClickListener {
    /**
     * Stateless, so one shared instance serves every button that should only close its dialog.
     */
    public static final Runnable NO_OP = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Not null-checked; a null command only fails with a NullPointerException when the button is
     * clicked, after the dialog has already been dismissed.
     */
    private final Runnable command;

    public DialogCommandWrapper(Runnable command) {
        this.command = command;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing before running means the dialog is already closing when the command starts,
        // and an exception thrown by the command cannot leave it open; the which argument is
        // ignored, so one wrapper behaves the same on any button.
        dialog.dismiss();
        command.run();
    }

    /**
     * Create confirmation dialog
     *
     * @param context
     *            we are built from
     * @param title
     *            dialog title
     * @param confirmText
     *            confirm and dismiss texts
     * @param command
     *            command to execute
     * @return dialog that can be used
     */
    public static Dialog createConfirmationDialog(Context context, String title, String confirmText, String dismissText,
                                                  Runnable command) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // Cancelable, so the back key closes the dialog without running either command; title and
        // button texts are passed straight through, with no null checks and no icon.
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
        dialogBuilder.setNegativeButton(dismissText, new DialogCommandWrapper(NO_OP));
        return dialogBuilder.create();
    }

    /**
     * Not cancelable and has one button, so the user can leave it only through that button, which
     * runs command.
     */
    public static Dialog createAlertDialog(Context context, String title, String msg, String confirmText,
                                           Runnable command) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        // A null title or message is skipped, leaving that part out of the dialog; confirmText
        // gets no such check.
        if (title != null)
            dialogBuilder.setTitle(title);
        if (msg != null)
            dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
        return dialogBuilder.create();
    }



    /**
     * Same single-button, non-cancelable notice, but the button only closes the dialog.
     */
    public static Dialog createAlertDialog(Context context, String title, String msg, String confirmText) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        if (title != null)
            dialogBuilder.setTitle(title);
        if (msg != null)
            dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(NO_OP));
        return dialogBuilder.create();
    }

    /**
     * Resource ids cannot be null, so -1 marks an absent title or message; for example, (ctx, -1,
     * someMsgId, okId, cmd) gives a dialog with a message and no title. confirmText is always
     * applied.
     */
    public static Dialog createAlertDialog(Context context, int title, int msg, int confirmText,
                                           Runnable command) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        if (-1 != title)
            dialogBuilder.setTitle(title);
        if (-1 != msg)
            dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
        return dialogBuilder.create();
    }

    /**
     * Mixed sentinels: -1 skips the title id, while null skips the String message.
     */
    public static Dialog createAlertDialog(Context context, int title, String msg, int confirmText,
                                           Runnable command) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        if (-1 != title)
            dialogBuilder.setTitle(title);
        if (msg != null)
            dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
        return dialogBuilder.create();
    }

    /**
     * Alert dialog with a single button and an EditText prefilled with {@code etText}.
     */
    public static Dialog createAlertDialog(Context context, int title, String msg, int confirmText, String etText,
                                           Runnable command) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        if (-1 != title)
            dialogBuilder.setTitle(title);
        if (msg != null)
            dialogBuilder.setMessage(msg);

        // The EditText is a local that is neither returned nor passed to command; etText only sets
        // its starting text, and the EditText becomes the dialog's content view.
        EditText et = new EditText(context);
        et.setText(etText);
        dialogBuilder.setView(et);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
        return dialogBuilder.create();
    }

    /**
     * Cancelable two-button form; the negative button and the back key both close the dialog
     * without running command.
     */
    public static Dialog createAlertDialog(Context context, String title, String msg, String confirmText,
                                           String cancelText, Runnable command) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        if (title != null)
            dialogBuilder.setTitle(title);
        if (msg != null)
            dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
        dialogBuilder.setNegativeButton(cancelText, new DialogCommandWrapper(NO_OP));
        return dialogBuilder.create();
    }

    /**
     * All-resource form of the two-button dialog, with -1 skipping the title or message; the
     * int-based four-argument overload delegates here.
     */
    public static Dialog createAlertDialog(Context context, int title, int msg, int confirmText, int cancelText,
                                           Runnable command) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        if (-1 != title)
            dialogBuilder.setTitle(title);
        if (-1 != msg)
            dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
        dialogBuilder.setNegativeButton(cancelText, new DialogCommandWrapper(NO_OP));
        return dialogBuilder.create();
    }

    /**
     * Unlike the earlier String-message overloads, msg is handed to setMessage with no null check.
     */
    public static Dialog createAlertDialog(Context context, int title, String msg, int confirmText, int cancelText,
                                           Runnable command) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        if (-1 != title)
            dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
        dialogBuilder.setNegativeButton(cancelText, new DialogCommandWrapper(NO_OP));
        return dialogBuilder.create();
    }

    /**
     * String title and message with resource button labels; the String-based four-argument
     * overload delegates here.
     */
    public static Dialog createAlertDialog(Context context, String title, String msg, int confirmText, int cancelText,
                                           Runnable command) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        if (title != null)
            dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
        dialogBuilder.setNegativeButton(cancelText, new DialogCommandWrapper(NO_OP));
        return dialogBuilder.create();
    }

    public static Dialog createAlertDialog(Context context, String title, String msg, Runnable command) {
        // Fills in R.string.ok and R.string.cancel, so the String title and message pick the
        // overload with String title, String message and int labels.
        return createAlertDialog(context, title, msg, R.string.ok, R.string.cancel, command);
    }

    public static Dialog createAlertDialog(Context context, int title, int msg, Runnable command) {
        // The int title and message pick the all-int overload, so -1 still skips either one.
        return createAlertDialog(context, title, msg, R.string.ok, R.string.cancel, command);
    }

    /**
     * Each button runs its own command: posiText runs commandok and nagaText runs commandcancel.
     * Cancelling with the back key runs neither.
     */
    public static Dialog createAlertDialog(Context context, String title, String msg, int posiText, int nagaText,
                                           Runnable commandok, Runnable commandcancel) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        if (title != null)
            dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(posiText, new DialogCommandWrapper(commandok));
        dialogBuilder.setNegativeButton(nagaText, new DialogCommandWrapper(commandcancel));
        return dialogBuilder.create();
    }

    /**
     * Button order versus parameter names: confirmText goes on the positive button (command1),
     * cancelText on the neutral button (no command), and negText on the negative button
     * (command2). The title is set unconditionally, so -1 is not treated as absent here.
     */
    public static Dialog createAlertDialog3Btns(Context context, int title, int confirmText, int cancelText,
                                                int negText, Runnable command1, Runnable command2) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command1));
        dialogBuilder.setNeutralButton(cancelText, new DialogCommandWrapper(NO_OP));
        dialogBuilder.setNegativeButton(negText, new DialogCommandWrapper(command2));
        return dialogBuilder.create();
    }

    /**
     * String-label version of the three-button dialog, with the same button mapping and no null
     * check on the title.
     */
    public static Dialog createAlertDialog3Btns(Context context, String title, String confirmText, String cancelText,
                                                String negText, Runnable command1, Runnable command2) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command1));
        dialogBuilder.setNeutralButton(cancelText, new DialogCommandWrapper(NO_OP));
        dialogBuilder.setNegativeButton(negText, new DialogCommandWrapper(command2));
        return dialogBuilder.create();
    }

    /**
     * Adds a message to the three-button String form; neither the title nor the message is
     * null-checked.
     */
    public static Dialog createAlertDialog3Btns(Context context, String title, String msg, String confirmText,
                                                String cancelText, String negText, Runnable command1, Runnable command2) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command1));
        dialogBuilder.setNeutralButton(cancelText, new DialogCommandWrapper(NO_OP));
        dialogBuilder.setNegativeButton(negText, new DialogCommandWrapper(command2));
        return dialogBuilder.create();
    }

    /**
     * Cancelable title-only notice whose single button just closes it.
     */
    public static Dialog createAlertDialog(Context context, String title, String confirmText) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(NO_OP));
        return dialogBuilder.create();
    }

    /**
     * Resource-id version of the title-only notice; title is set without the -1 check used
     * elsewhere.
     */
    public static Dialog createAlertDialog(Context context, int title, int confirmText) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(NO_OP));
        return dialogBuilder.create();
    }

    /**
     * Create select item dialog
     *
     * @param context
     *            we are built from
     * @param title
     *            dialog title
     * @param items
     *            items
     * @param checkedItem
     *            selected item
     * @param listener
     *            listener to notify about user selection
     * @return dialog that can be used
     */
    public static Dialog createItemSelectDialog(Context context, String title, CharSequence[] items,
                                                int checkedItem, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);
        // Tapping an item marks it and calls listener with the item's index as which, but a
        // single-choice list does not close the dialog. With no buttons here, listener or the back
        // key must close it. A checkedItem of -1 starts with nothing checked.
        builder.setSingleChoiceItems(items, checkedItem, listener);
        return builder.create();
    }

    public static Dialog createItemSelectDialog(Context context, int title, CharSequence[] items, int checkedItem,
                                                DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, checkedItem, listener);
        // This overload adds an OK button that only closes the dialog, giving the user a way out
        // after choosing.
        builder.setPositiveButton(R.string.ok, new DialogCommandWrapper(NO_OP));

        return builder.create();
    }

    public static Dialog createAdapterSelectDialog(Context context, String title, ListAdapter adapter,
                                                   DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);
        // For an adapter-backed plain list, a tap calls listener with the item's position and
        // closes the dialog.
        builder.setAdapter(adapter, listener);
        return builder.create();
    }

    public static Dialog createItemSelectDialog(Context context, CharSequence[] items, int checkedItem,
                                                DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // No title and no button; the cancelable flag keeps the builder's default.
        builder.setSingleChoiceItems(items, checkedItem, listener);

        return builder.create();
    }

    public static Dialog createCheckboxDialog(Context context, CheckBox cb, int megId, int cbTextId, int posiTextId,
                                              int negaTextId, Runnable command) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The caller keeps cb and can read its checked state inside command, since the dialog is
        // dismissed but the CheckBox object remains. The label is overwritten with cbTextId, and
        // the dialog is not cancelable.
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setMessage(megId);
        cb.setText(cbTextId);
        // cb becomes the dialog's content view, and a view can have only one parent, so each
        // dialog needs a CheckBox that is not already attached elsewhere.
        builder.setView(cb);
        builder.setCancelable(false);
        builder.setPositiveButton(posiTextId, new DialogCommandWrapper(command));
        builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));
        return builder.create();
    }

    public static Dialog createCheckboxDialog(Context context, CheckBox cb, CharSequence msg, int cbTextId,
                                              int posiTextId, int negaTextId, Runnable command) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        // Same as the resource-message form, but the message is a CharSequence, so styled or
        // formatted text can be shown.
        builder.setMessage(msg);
        cb.setText(cbTextId);
        builder.setView(cb);
        builder.setCancelable(false);
        builder.setPositiveButton(posiTextId, new DialogCommandWrapper(command));
        builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));
        return builder.create();
    }

    public static Dialog createEditextDialog(Context context, EditText et, CharSequence msg, int posiTextId,
                                             int negaTextId, Runnable command) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setMessage(msg);
        // The caller passes et in and keeps the reference, which is how command can read the
        // entered text after the positive button closes the dialog.
        builder.setView(et);
        builder.setCancelable(false);
        builder.setPositiveButton(posiTextId, new DialogCommandWrapper(command));
        builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));
        return builder.create();
    }

    public static void showShortToastMessage(Context context, String message) {
        // Thin shortcut for a short-duration toast; the int overload below takes a string resource
        // id instead.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastMessage(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

}
