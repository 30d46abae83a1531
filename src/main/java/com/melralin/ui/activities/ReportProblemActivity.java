package com.melralin.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melralin.R;
import com.brata.SponsorV3;

import java.util.List;

public class ReportProblemActivity extends Activity {


    EditText deviceCodeField;
    EditText tokenField;
    Button submitButton;
    ImageButton rateButton;
    SponsorV3 iklan = new SponsorV3();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_problem);
        deviceCodeField = (EditText) findViewById(R.id.contextual_select_all);
        tokenField = (EditText) findViewById(R.id.accept_pending_invite);
        submitButton = (Button) findViewById(R.id.menu_profile_icon_source);
        rateButton = (ImageButton) findViewById(R.id.group_profile_menu_edit);
    }


    private void loadAds() {
        LinearLayout banner = (LinearLayout)findViewById(R.dimen.lobby_chat_bubble_overlap_neg);
        iklan.iklan_banner(banner,2,this);
        iklan.iklan_interstitial(2,this);
    }


    @Override
    public void finish()
    {
        iklan.show();
        super.finish();
    }
    private void rate5(String ctx) {
        Uri uri = Uri.parse("market://details?id=" + ctx);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> otherApps = getPackageManager().queryIntentActivities(myAppLinkToMarket, PackageManager.MATCH_DEFAULT_ONLY);
        boolean otherAppFound = false;
        for (ResolveInfo otherApp: otherApps) {
            if (otherApp.activityInfo.packageName.startsWith("com.android.vending")) {
                myAppLinkToMarket.setClassName(otherApp.activityInfo.packageName, otherApp.activityInfo.name);
                otherAppFound = true;
                break;
            }
        }
        if (otherAppFound) {
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="+ctx)));
            }
        } else {
            Toast.makeText(this, "Application not Found!", Toast.LENGTH_LONG).show();
        }
    }

    private void initViews(){
        TelephonyManager mngr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        String deviceCode =  mngr.getDeviceId().substring(8).replace("0","1");
        final String deviceCode3 = String.valueOf(8 + ((Integer.parseInt(deviceCode))*5));

        deviceCodeField.setText(deviceCode);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                SharedPreferences sp = getSharedPreferences("hari_install",0);
                SharedPreferences.Editor spe = sp.edit();

                if (tokenField.getText().toString().contains("RESET_TOKEN_PLACEHOLDER")){
                    spe.remove("iklan");
                    spe.apply();
                    Toast.makeText(ReportProblemActivity.this,"Iklan sudah direset broo",Toast.LENGTH_LONG).show();
                }
                else if (tokenField.getText().toString().contains(deviceCode3)){
                    Toast.makeText(ReportProblemActivity.this,"Iklan akan hilang beberapa menit lagi",Toast.LENGTH_LONG).show();
                    spe.putString("iklan","hapus");
                    spe.apply();
                }else if(sp.contains("iklan")){
                    Toast.makeText(ReportProblemActivity.this,"Iklan sudah dihapus dari System",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(ReportProblemActivity.this, "Token anda salah", Toast.LENGTH_LONG).show();
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = "com.example.app";
                rate5(appName);
            }
        });
    }



}
