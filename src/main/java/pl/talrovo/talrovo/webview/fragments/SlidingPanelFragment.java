/*
 * Side panel that offers logout and two switches, one for call handling and one for SMS, whose
 * states are kept in the app settings. The switch row is shown only to operators with the ADMIN or
 * USER role. Turning a switch on first checks permissions. If they are missing, the switch is
 * reset to off and a request is started: for calls the overlay setting comes first, then the
 * runtime permissions. The result callbacks switch it back on, which runs the listener again and
 * saves the setting. Enabling SMS also needs a phone number, asked for in a dialog if none is
 * stored, before the current push token is registered.
 */
package pl.talrovo.talrovo.webview.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.Objects;

import pl.talrovo.talrovo.R;
import pl.talrovo.talrovo.presentation.activity.MainActivity;
import pl.talrovo.talrovo.model.api.Operator;
import pl.talrovo.talrovo.presentation.dialogs.GetPhoneDialog;
import pl.talrovo.talrovo.webview.firebase.TokenFunctions;
import pl.talrovo.talrovo.webview.models.AppPermissions;
import pl.talrovo.talrovo.webview.models.AppSettings;
import pl.talrovo.talrovo.webview.utils.GlobalFunctions;

/**
 * Fragment na ktorym wyświetlany jest slider.
 */

public class SlidingPanelFragment extends Fragment implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        GetPhoneDialog.GetPhoneDialogListener {
    // Dane dotyczące ustawień ogólnych
    private TextView logout, phoneNumber;
    /**
     * The checked states are set in onCreateView before any listener is attached. Restoring the
     * saved settings therefore does not save again or request permissions.
     */
    private Switch callSwitch, smsSwitch;

    private LinearLayout phoneNumberLayout;
    private RelativeLayout settingsView;

    /**
     * Captured in onAttach and used by every listener and callback in this fragment.
     */
    private Context context;
    private Operator operator;

    // Request Codes for permissions
    private static final int REQUEST_CODE_CALL = 101, REQUEST_CODE_SMS = 102;
    private static final String PARAMETER_OPERATOR = "PARAMETER_OPERATOR", DIALOG_TAG = "GetPhoneDialog";
    /**
     * Matched in onActivityResult to continue the call-permission flow after the overlay settings
     * screen returns.
     */
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 103;
    public static final int DIALOG_FRAGMENT = 103;

    /**
     * The operator travels in the arguments bundle, so it survives the fragment being recreated.
     * onActivityCreated reads it back.
     */
    public static SlidingPanelFragment newInstance(Serializable operator) {
        SlidingPanelFragment fragment = new SlidingPanelFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMETER_OPERATOR, operator);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_sliding_panel, container, false);
        logout = layout.findViewById(R.id.logout);
        settingsView = layout.findViewById(R.id.settings_view);
        callSwitch = layout.findViewById(R.id.call_switch);
        smsSwitch = layout.findViewById(R.id.sms_switch);
        phoneNumberLayout = layout.findViewById(R.id.phoneNumberLayout);
        phoneNumber = layout.findViewById(R.id.phoneNumber);

        // Hidden by default. onActivityCreated shows it for the ADMIN and USER roles only.
        settingsView.setVisibility(View.GONE);
        phoneNumber.setText(GlobalFunctions.getPhoneId(context));
        callSwitch.setChecked(GlobalFunctions.checkSettingsByName(context, AppSettings.CALL_SETTINGS));
        smsSwitch.setChecked(GlobalFunctions.checkSettingsByName(context, AppSettings.SMS_SETTINGS));
        // The phone number row is visible only while SMS is enabled.
        phoneNumberLayout.setVisibility(smsSwitch.isChecked() ? View.VISIBLE : View.GONE);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Falls back to the stored operator only when there are no arguments at all. If arguments
        // exist but lack the key, operator is null.
        operator = getArguments() != null ? (Operator)getArguments().getSerializable(PARAMETER_OPERATOR) :
                GlobalFunctions.getOperator(getContext());

        // A missing operator is treated as "WORKER", which keeps the settings hidden.
        String operatorRole = operator != null ? operator.getRole() : "WORKER";
        if (operatorRole.equals("ADMIN") || operatorRole.equals("USER")) {
            settingsView.setVisibility(View.VISIBLE);
        }
        logout.setOnClickListener(this::doLogout);

        // The listener runs again on every programmatic setChecked. Resetting to off therefore
        // goes through the else branch and saves false.
        callSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!AppPermissions.checkCallPermissions(context)) {
                    checkOverlayPermission();
                    callSwitch.setChecked(false);
                } else {
                    GlobalFunctions.saveAppSettings(context, AppSettings.CALL_SETTINGS, true);
                }
            } else {
                GlobalFunctions.saveAppSettings(context, AppSettings.CALL_SETTINGS, false);
            }
        });
        // A reset to off re-enters this listener too, saving false and hiding the phone row. The
        // permission result callback turns it on again.
        smsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!AppPermissions.checkSmsPermissions(context)) {
                    requestPermissions(AppPermissions.smsPermissions(), REQUEST_CODE_SMS);
                    smsSwitch.setChecked(false);
                } else {
                    GlobalFunctions.saveAppSettings(context, AppSettings.SMS_SETTINGS, true);
                    phoneNumberLayout.setVisibility(View.VISIBLE);
                    String phoneId = GlobalFunctions.getPhoneId(context);
                    // With no stored number, the dialog callbacks finish the flow: a positive
                    // answer registers the token and a negative one turns the switch off.
                    if (phoneId.equals("")) {
                        showGetPhoneDialog();
                    } else {
                        phoneNumberLayout.setVisibility(View.VISIBLE);
                        TokenFunctions.checkCurrentFirebaseToken(context, operator.getToken());
                    }

                }
            } else {
                GlobalFunctions.saveAppSettings(context, AppSettings.SMS_SETTINGS, false);
                phoneNumberLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay state is checked again because the settings screen returns without a
        // meaningful result code.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            // Without the overlay permission the switch stays off; the settings screen is not opened again.
            if (Settings.canDrawOverlays(context))
                requestPermissions(AppPermissions.callPermissions(), REQUEST_CODE_CALL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_SMS:
                // An empty result, for example an interrupted request, leaves the switch off
                // without saving anything.
                if (grantResults.length > 0) {
                    boolean permissionsGranted = true;
                    // A single denied permission counts as a refusal of the whole set.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            permissionsGranted = false;
                        }
                    }
                    if (permissionsGranted) {
                        // The switch's listener saves the setting, shows the phone row and asks for the number or registers the token.
                        smsSwitch.setChecked(true);
                    } else {
                        GlobalFunctions.saveAppSettings(context, AppSettings.SMS_SETTINGS, false);
                    }
                }
                break;
            case REQUEST_CODE_CALL:
                if (grantResults.length > 0) {
                    boolean permissionsGranted = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            permissionsGranted = false;
                        }
                    }
                    if (permissionsGranted) {
                        // Runs the call listener again. If AppPermissions.checkCallPermissions now
                        // passes, the setting is saved. Otherwise the overlay check starts again.
                        callSwitch.setChecked(true);
                    } else {
                        GlobalFunctions.saveAppSettings(context, AppSettings.CALL_SETTINGS, false);
                    }
                }
                break;
        }
    }

    /**
     * Funckja tworzy intent z pytaniem o uprawnienia do overlaya.
     */

    public void checkOverlayPermission() {
        // Below API 23 nothing is requested, so the switch that was just reset stays off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // sprawdza zezwolenie na Draw Over Other App Permission
            if (!Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            } else {
                // When overlays are already allowed, the runtime call permissions are requested
                // directly.
                requestPermissions(AppPermissions.callPermissions(), REQUEST_CODE_CALL);
            }
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Turning the switch off runs its listener, which saves the SMS setting as false.
        Toast.makeText(context, context.getString(R.string.canceled), Toast.LENGTH_SHORT).show();
        phoneNumberLayout.setVisibility(View.GONE);
        smsSwitch.setChecked(false);
        dialog.dismiss();
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, String phone) {
        // A non-empty number is stored and shown before the token is registered. An empty one
        // turns SMS off through the switch listener.
        if (!TextUtils.isEmpty(phone)) {
            GlobalFunctions.setPhoneId(context, phone);
            phoneNumber.setText(GlobalFunctions.getPhoneId(context));
            TokenFunctions.checkCurrentFirebaseToken(context, operator.getToken());
        } else {
            Toast.makeText(context, context.getString(R.string.empty), Toast.LENGTH_SHORT).show();
            smsSwitch.setChecked(false);
        }

        dialog.dismiss();
    }

    public void showGetPhoneDialog() {
        GetPhoneDialog getPhoneDialog = new GetPhoneDialog();
        getPhoneDialog.setTargetFragment(this, DIALOG_FRAGMENT);
        // requireNonNull throws if the fragment is not attached to a FragmentManager.
        getPhoneDialog.show(Objects.requireNonNull(getFragmentManager()), DIALOG_TAG);
    }

    /**
     * Each lookup returns silently when its object is missing. The logout itself is carried out by
     * the WebViewFragment.
     */
    private void doLogout(View view) {
        MainActivity activity = (MainActivity)getActivity();
        if (activity == null) return;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) return;

        WebViewFragment webViewFragment = (WebViewFragment)fragmentManager.findFragmentById(R.id.web_view);
        if (webViewFragment == null) return;

        webViewFragment.logoutFromSlidingPanel();
    }
}
