/*
 * Runs the checkout screen where the customer chooses delivery or pickup, a suburb or branch, a
 * date, a time slot, loyalty use and a promo code, then forwards the assembled order to
 * PaymentMethodActivity. payDetailRequest holds the options the listeners change. After most
 * changes PaymentDetailsTask posts them, and fillInfo writes the returned totals into the views
 * and into payDetail, the object the Pay button forwards. GetSuburbTask fills the lists behind the
 * suburb and branch spinners, and showDate triggers GetTradingHoursTask, whose slots feed the time
 * dialog. isTradingVerified becomes true only when a slot is picked there; a mode change or a new
 * trading-hours response clears it, and Pay will not proceed without it.
 */
package com.alravel.miniindiarestaurant.order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.Utilities;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.comman.constants;
import com.alravel.miniindiarestaurant.customer.AddressActivity;
import com.alravel.miniindiarestaurant.model.BranchInfo;
import com.alravel.miniindiarestaurant.model.Location;
import com.alravel.miniindiarestaurant.model.PaymentDetail;
import com.alravel.miniindiarestaurant.model.Trading;
import com.alravel.miniindiarestaurant.paymentMethod.PaymentMethodActivity;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PaymentDetailActivity extends AppCompatActivity {

    /**
     * Object handed to the payment screen: fillInfo writes the server totals and promo code into
     * it, and the Pay click adds the user's choices just before it is sent.
     */
    PaymentDetail payDetail = new PaymentDetail();
    /**
     * Options sent with every totals request; each listener changes one field here and then
     * resends the whole object.
     */
    PaymentDetail payDetailRequest = new PaymentDetail();
    LinearLayout ll_customer_address;
    TextView tv_customer_address;
    Button btnPay;
    EditText edtComments;
    TextView txtDateSelect, txtTimePick;
    Spinner spnLocation, spnBranch;
    /**
     * Set true only when a row is picked in the time-slot dialog. Switching mode or receiving a
     * trading-hours response resets it, so a slot chosen for an earlier date or mode cannot pass
     * the Pay checks.
     */
    boolean isTradingVerified = false;
    /**
     * Server messages gathered by fillInfo. They are cleared only by the alert's Ok button, so
     * messages from several responses that arrive before Ok are shown together.
     */
    ArrayList<String> messages = new ArrayList<String>();
    /**
     * Both lists are replaced by GetSuburbTask and kept sorted by name. Spinner position p maps to
     * index p - 1 because position 0 is the placeholder row.
     */
    private ArrayList<BranchInfo> branches = new ArrayList<>();
    private ArrayList<Location> suburbs = new ArrayList<>();
    /**
     * Slot labels from the latest successful trading-hours response, shown as-is by
     * displayTimeSlots.
     */
    private ArrayList<String> SlotsHourList = new ArrayList<String>();
    /**
     * Today's date, read once in onCreate with a zero-based month as Calendar gives it. It is used
     * as the picker's starting date.
     */
    int year;
    int month;
    /**
     * dayOfWeek is Calendar.DAY_OF_WEEK of the chosen date (1 for Sunday through 7 for Saturday)
     * and is sent as weekdayid.
     */
    int day, dayOfWeek;
    /**
     * Net amount parsed from the server's currency text. It stays null until the first successful
     * parse and keeps its old value when a later parse fails.
     */
    Float Netfloat;
    /**
     * Chosen date as "d-M-yyyy" without zero padding. For example, day 5 and month 3 give "5-3-"
     * followed by the year. It is sent as the trading-hours date.
     */
    String SeletedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);

        // Starting request: delivery, no suburb, no loyalty and no promo code. The first totals
        // request at the end of onCreate uses these values.
        payDetailRequest.setLocationId("");
        payDetailRequest.setDeliveryOption("1");//1 for delivery
        payDetailRequest.setIsUsedLoylity("0");//0 for no point
        payDetailRequest.setPromoCode("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        final LinearLayout llPickup = findViewById(R.id.llPickup);
        final LinearLayout llDelivery = findViewById(R.id.llDelivery);
        final RadioButton radioPickup = findViewById(R.id.radioPickup);
        final RadioButton radioDelivery = findViewById(R.id.radioDelivery);

        // The delivery section is shown first, which matches the delivery option set in the
        // request above.
        llDelivery.setVisibility(View.VISIBLE);
        llPickup.setVisibility(View.GONE);

        // Entering pickup clears the location id and time choice, because a suburb id or slot from
        // delivery mode does not apply to a branch. The branch spinner is rebuilt from the current
        // list so it returns to its placeholder. The lists and totals are then fetched again for
        // the new mode.
        radioPickup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking one radio button also fires this listener with false for the other, so
                // only the newly checked one acts.
                if (isChecked) {
                    llPickup.setVisibility(View.VISIBLE);
                    llDelivery.setVisibility(View.GONE);
                    payDetailRequest.setDeliveryOption("0");
                    payDetailRequest.setLocationId("");
                    txtTimePick.setText("Select Time");
                    isTradingVerified = false;
                    loadBranchSpinnerData();
                    if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                        GetSuburbTask();
                        PaymentDetailsTask(payDetailRequest);
                    }
                }
            }
        });

        // Entering delivery resets the location and time the same way. The suburb spinner is not
        // rebuilt here; the GetSuburbTask response rebuilds both spinners.
        radioDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    llPickup.setVisibility(View.GONE);
                    llDelivery.setVisibility(View.VISIBLE);
                    payDetailRequest.setDeliveryOption("1");
                    payDetailRequest.setLocationId("");
                    txtTimePick.setText("Select Time");
                    isTradingVerified = false;

                    if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                        GetSuburbTask();
                        PaymentDetailsTask(payDetailRequest);
                    }
                }
            }
        });

        CheckBox chkLoyalty = findViewById(R.id.chkLoyalty);

        // Every change of the box, including the programmatic untick from the alert's Ok button,
        // sends a new totals request carrying "1" or "0".
        chkLoyalty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isLoyaltyChecked) {
                if (isLoyaltyChecked) {
                    payDetailRequest.setIsUsedLoylity("1");
                } else {
                    payDetailRequest.setIsUsedLoylity("0");
                }
                if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                    PaymentDetailsTask(payDetailRequest);
                }
            }
        });

        ll_customer_address = findViewById(R.id.ll_customer_address);
        // Opens address selection. onResume refreshes the address label when this screen comes
        // back.
        ll_customer_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AddressActivity.class));
            }
        });

        edtComments = findViewById(R.id.edtComments);

        txtTimePick = findViewById(R.id.txtTimePick);
        // Both modes open the same dialog. Its slots come from the latest trading-hours response,
        // whichever mode is active.
        txtTimePick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (radioDelivery.isChecked()) {
                    displayTimeSlots(v);
                } else {
                    displayTimeSlots(v);
                }
            }
        });
        txtDateSelect = findViewById(R.id.txtDateSelect);
        txtDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelect();
            }
        });

        TextView txtPromo = findViewById(R.id.txtPromo);
        txtPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromoDialog();
            }
        });
        btnPay = findViewById(R.id.btnPay);
        // Delivery must pass these checks in order: a slot was picked, a suburb is chosen, the net
        // amount reaches the minimum, and an address exists. Pickup needs only a slot and a
        // branch, but still copies the stored address. Both paths copy the comment, address,
        // location id, option, loyalty flag, time and date into payDetail, which already holds the
        // totals, and send it as the "PAYMENT" extra.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioDelivery.isChecked()) {
                    if (isTradingVerified) {
                        if (spnLocation.getSelectedItemPosition() != 0) {
                            // Netfloat is only set after fillInfo has parsed a net amount; until then
                            // the minimum counts as not reached.
                            if (Netfloat != null && Netfloat >= constants.MINIMUM_DELIVERY_ORDER_PRICE) {
                                // The address is trimmed first, so an address made only of spaces
                                // counts as missing.
                                if (SharePref.PrimaryCustomerAddress.trim().length() > 0) {
                                    payDetail.setComment(edtComments.getText().toString());
                                    payDetail.setAddress(SharePref.PrimaryCustomerAddress);
                                    payDetail.setLocationId(payDetailRequest.getLocationId());
                                    payDetail.setDeliveryOption(payDetailRequest.getDeliveryOption());
                                    payDetail.setIsUsedLoylity(payDetailRequest.getIsUsedLoylity());

                                    // This branch is reached only after isTradingVerified is set,
                                    // so the label holds a picked slot rather than "Select Time".
                                    payDetail.setDeliveryTime(txtTimePick.getText().toString());
                                    payDetail.setDate(txtDateSelect.getText().toString());

                                    Intent paymentIntent = new Intent(getApplicationContext(), PaymentMethodActivity.class);
                                    paymentIntent.putExtra("PAYMENT", payDetail);
                                    startActivity(paymentIntent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Add Address", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                ShowDialog();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Select Suburb", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Select Trading Time", Toast.LENGTH_LONG).show();
                    }
                } else if (radioPickup.isChecked()) {
                    if (isTradingVerified) {
                        if (spnBranch.getSelectedItemPosition() != 0) {
                            payDetail.setComment(edtComments.getText().toString());
                            payDetail.setAddress(SharePref.PrimaryCustomerAddress);
                            payDetail.setLocationId(payDetailRequest.getLocationId());
                            payDetail.setDeliveryOption(payDetailRequest.getDeliveryOption());
                            payDetail.setIsUsedLoylity(payDetailRequest.getIsUsedLoylity());
                            payDetail.setDeliveryTime(txtTimePick.getText().toString());
                            payDetail.setDate(txtDateSelect.getText().toString());

                            Intent paymentIntent = new Intent(getApplicationContext(), PaymentMethodActivity.class);
                            paymentIntent.putExtra("PAYMENT", payDetail);
                            startActivity(paymentIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Select Branch", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Trading hours not valid. Select valid Time", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // The spinners are looked up only here, after the listeners above that use them were
        // attached. With no suburbs loaded yet, the spinner shows just its placeholder.
        spnLocation = findViewById(R.id.spnLocation);
        spnBranch = findViewById(R.id.spnBranch);
        loadSuburbSpinnerData();

        // Position 0 is the placeholder and is ignored. Position p reads suburbs.get(p - 1); for
        // example, position 3 gives the third suburb in name order. The suburb name is also stored
        // in SharePref, and the chosen suburb's id becomes the request's locationId.
        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    Location location = suburbs.get(position - 1);
                    spnLocation.setTag(location);
                    payDetailRequest.setLocationId(location.getLocationId());
                    SharePref.PrimaryCustomerDelivarySuburb = location.getSuburbName();

                    if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                        PaymentDetailsTask(payDetailRequest);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // In pickup mode the branch id goes into the same locationId field that holds the suburb
        // id in delivery mode; deliveryOption tells the server which one it is.
        spnBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    BranchInfo info = branches.get(position - 1);
                    spnBranch.setTag(info);
                    payDetailRequest.setLocationId(info.getBranch_id());
                    if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                        PaymentDetailsTask(payDetailRequest);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // First load of the lists and totals, run only when Utilities.showInternetAlert allows it.
        if (Utilities.showInternetAlert(this)) {
            GetSuburbTask();
            PaymentDetailsTask(payDetailRequest);
        }

        // showDate expects a one-based month, hence the + 1. This call also makes the first
        // trading-hours request, for today.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        showDate(year, month + 1, day);
    }

    @SuppressWarnings("deprecation")
    private void showDateSelect() {
        // year, month and day are set only in onCreate, so the picker opens on the first day
        // rather than on the last choice.
        DatePickerDialog dpd = new DatePickerDialog(PaymentDetailActivity.this, myDateListener, year, month, day);
        // The minimum is one second before now, so today stays selectable while earlier days are
        // blocked.
        dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dpd.show();
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, final int selectedMonth, final int selectedDay) {
                    // picker months are zero-based
                    showDate(selectedYear, selectedMonth + 1, selectedDay);
                }
            };

    private void showDate(int year, int month, int day) {
        final StringBuilder date = new StringBuilder().append(day).append("-").append(month).append("-").append(year);
        txtDateSelect.setText(date);
        SeletedDate = String.valueOf(date);
        // The "dd" and "MM" fields still read one-digit numbers here, because the '-' separators
        // end each field.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date d = sdf.parse(day + "-" + month + "-" + year);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            Log.e("currentweekId", String.valueOf(dayOfWeek));
        } catch (Exception ignore) {

        }
        // Each date choice fetches that day's slots; the response clears any time already picked.
        GetTradingHoursTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tv_customer_address is assigned only in fillInfo, so before the first totals response
        // the call throws and the catch ignores it.
        try {
            if (SharePref.PrimaryCustomerAddress.trim().length() > 0) {
                tv_customer_address.setText(SharePref.PrimaryCustomerAddress);
            } else {
                tv_customer_address.setText("Select Address");
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Sorting in place keeps list order equal to spinner order minus the placeholder. The array
     * has one extra slot; for example, three suburbs give four rows. Setting a new adapter returns
     * the selection to the placeholder.
     */
    private void loadSuburbSpinnerData() {
        Collections.sort(suburbs, new Comparator<Location>() {
            public int compare(Location v1, Location v2) {
                return v1.getSuburbName().compareTo(v2.getSuburbName());
            }
        });
        int index = 0;
        String[] suburbArray = new String[suburbs.size() + 1];
        suburbArray[index] = "- Select Suburb -";
        index++;
        for (Location location : suburbs) {
            suburbArray[index] = location.getSuburbName();
            index++;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, suburbArray);
        if (spnLocation != null) {
            spnLocation.setAdapter(adapter);
        }
    }

    /**
     * Builds the branch rows the same way as the suburb rows, with "- Select Branch -" at position
     * 0 and names sorted.
     */
    private void loadBranchSpinnerData() {

        if (branches.size() > 0) {
            Collections.sort(branches, new Comparator<BranchInfo>() {
                public int compare(BranchInfo v1, BranchInfo v2) {
                    return v1.getBranchname().compareTo(v2.getBranchname());
                }
            });
        }

        int index = 0;
        String[] branchArray = new String[branches.size() + 1];
        branchArray[index] = "- Select Branch -";
        index++;
        for (BranchInfo branch : branches) {
            branchArray[index] = branch.getBranchname();
            index++;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, branchArray);
        if (spnBranch != null) {
            spnBranch.setAdapter(adapter);
        }
    }

    /**
     * Codes of three or more characters after trimming are accepted; "AB" is rejected with an
     * error on the field. The accepted code is stored in the request and the totals are fetched
     * again. Whether it applied shows in fillInfo through the promo discount or the promo message.
     */
    public void showPromoDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.promocode_dialog);
        dialog.setTitle("Promo Code");
        dialog.setCanceledOnTouchOutside(false);
        final EditText edtPromoCode = dialog.findViewById(R.id.edtPromoCode);

        final Button btnApplyPromo = dialog.findViewById(R.id.btnApplyPromo);
        btnApplyPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtPromoCode.getText().toString().trim().length() > 2) {
                    payDetailRequest.setPromoCode(edtPromoCode.getText().toString().trim());

                    if (Utilities.showInternetAlert(PaymentDetailActivity.this)) PaymentDetailsTask(payDetailRequest);
                    // The dialog closes even when the internet check stops the request; the code
                    // stays in the request for the next one.
                    dialog.dismiss();
                } else {
                    edtPromoCode.setError("not valid !");
                    Toast.makeText(getApplicationContext(), "Enter valid promo code !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button dialogButtonCancel = dialog.findViewById(R.id.btnCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * An empty slot list shows an empty dialog. Picking a row is the only place that sets
     * isTradingVerified to true.
     */
    private void displayTimeSlots(View v) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LayoutInflater li = getLayoutInflater();
            View convertView = li.inflate(R.layout.list_custom_dialog, null);
            builder.setView(convertView);
            builder.setTitle("Select Time");

            final ListView listView = convertView.findViewById(R.id.mylist);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_dropdown_item_1line, SlotsHourList);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            listView.setAdapter(adapter);
            // The shown dialog is kept so the row click below can close it.
            final AlertDialog dialog = builder.show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        txtTimePick.setText(SlotsHourList.get(position));
                        isTradingVerified = true;
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Runs only for a "200" totals response. It copies the amounts into payDetail, parses the net
     * amount for the Pay minimum check, then updates the loyalty, surcharge and promo rows and
     * shows any queued messages.
     */
    public void fillInfo(PaymentDetail response) {
        LinearLayout llSurchargeAmnt = findViewById(R.id.llSurchargeAmnt);
        LinearLayout llPromo = findViewById(R.id.llPromo);

        TextView txtPromo = findViewById(R.id.txtPromo);
        TextView surchargeAmnt = findViewById(R.id.surchargeAmnt);
        TextView promoDiscount = findViewById(R.id.promoDiscount);
        TextView amnt = findViewById(R.id.amnt);
        TextView netAmnt = findViewById(R.id.netAmnt);
        tv_customer_address = findViewById(R.id.tv_customer_address);
        CheckBox chkLoyalty = findViewById(R.id.chkLoyalty);

        amnt.setText(response.getTotalAmount());
        netAmnt.setText(response.getNetAmount());

        payDetail.setNetAmount(response.getNetAmount());
        payDetail.setTotalAmount(response.getTotalAmount());
        payDetail.setPromoDiscount(response.getPromoDiscount());
        payDetail.setSubcharge(response.getSubcharge());
        payDetail.setLoyalityPoint(response.getLoyalityPoint());
        // The code copied is the one that was sent, whether or not the server applied it.
        payDetail.setPromoCode(payDetailRequest.getPromoCode());

        try {
            if (SharePref.PrimaryCustomerAddress.trim().length() > 0) {
                tv_customer_address.setText(SharePref.PrimaryCustomerAddress);
            } else {
                tv_customer_address.setText("Select Address");
            }
        } catch (Exception ignore) {
        }
        try {
            // The US currency format needs the leading "$": "$25.50" gives 25.5, while "25.50"
            // fails and leaves Netfloat unchanged. A whole amount such as "$25.00" parses to 25,
            // which Float.parseFloat still reads.
            String netMoney = response.getNetAmount();
            Number number = NumberFormat.getCurrencyInstance(Locale.US).parse(netMoney);
            Log.e("varnumber", String.valueOf(number));
            Netfloat = Float.parseFloat(String.valueOf(number));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Points count only when they are non-null, not the text "null" and not blank. The label
        // reads "Loyalty Discount" while points are in use and "Loyalty Points" otherwise. With no
        // points but a message, the message is queued and the box's visibility stays as it was.
        if (response.getLoyalityPoint() != null && !response.getLoyalityPoint().equalsIgnoreCase("null") && response.getLoyalityPoint().trim().length() > 0) {
            if(chkLoyalty.isChecked()){
                chkLoyalty.setText("Loyalty Discount: " + response.getLoyalityPoint());
            }else {
                chkLoyalty.setText("Loyalty Points: " + response.getLoyalityPoint());
            }
            chkLoyalty.setVisibility(View.VISIBLE);
        } else {
            if (response.getLoyalitymessage() != null && response.getLoyalitymessage().trim().length() > 0) {
                messages.add(response.getLoyalitymessage());
            } else {
                chkLoyalty.setVisibility(View.GONE);
            }
        }

        // The surcharge row is hidden when the value is null, blank or exactly "$0.00" (ignoring
        // case). The null test comes first so the string calls cannot throw.
        if (response.getSubcharge() != null && !response.getSubcharge().equalsIgnoreCase("$0.00") && response.getSubcharge().trim().length() > 0) {
            surchargeAmnt.setText(response.getSubcharge());
            llSurchargeAmnt.setVisibility(View.VISIBLE);
        } else {
            surchargeAmnt.setText("");
            llSurchargeAmnt.setVisibility(View.GONE);
        }

        // A discount shows the row and the "on" indicator on the promo link. A promo message
        // instead queues the message and hides the row, leaving the indicator as it was. With
        // neither, the row is hidden and the indicator is set to "off".
        if (response.getPromoDiscount() != null && response.getPromoDiscount().trim().length() > 0) {
            promoDiscount.setText(response.getPromoDiscount());
            llPromo.setVisibility(View.VISIBLE);
            txtPromo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.getResources().getDrawable(android.R.drawable.button_onoff_indicator_on));
        } else
        if (response.getPromomessage() != null && response.getPromomessage().trim().length() > 0) {
            messages.add(response.getPromomessage());
            promoDiscount.setText("");
            llPromo.setVisibility(View.GONE);
        } else {
            promoDiscount.setText("");
            llPromo.setVisibility(View.GONE);
            txtPromo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.getResources().getDrawable(android.R.drawable.button_onoff_indicator_off));
        }

        if (messages.size() > 0)
            showAlert(this, messages);
    }

    /**
     * Numbers each message and joins them with "<br>". For example, ["A", "B"] becomes "1. A<br>2.
     * B", and a single message becomes "1. A". The text is rendered as HTML in a coloured font.
     * Because the dialog cannot be cancelled, only Ok closes it.
     */
    public void showAlert(Context context, ArrayList<String> messages) {

        String messagefinal = "";
        switch (messages.size()) {
            case 1:
                for (int i = 0; i < messages.size(); i++) {
                    messagefinal = 1 + ". " + messages.get(i);
                }
                break;
            default:
                int count = 1;
                for (String item : messages) {
                    if (count == 1)
                        messagefinal = count + ". " + item;
                    else
                        messagefinal = messagefinal + "<br>" + count + ". " + item;
                    count++;
                }
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert");
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(Html.fromHtml("<font color='#E6005C'>" + messagefinal + "</font>"));

        builder.setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Ok resets the request's promo code and loyalty flag so the next totals
                        // request sends neither. Unticking the checkbox keeps it and the totals in
                        // step: its listener asks for the totals again.
                        payDetailRequest.setPromoCode("");
                        payDetailRequest.setIsUsedLoylity("0");
                        ((CheckBox) findViewById(R.id.chkLoyalty)).setChecked(false);
                        // The parameter shadows the field, so the field is named explicitly to
                        // clear the shared list.
                        PaymentDetailActivity.this.messages.clear();
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The limit shown is built from the same two constants the Pay check uses. The OK button
        // only closes the dialog.
        builder.setMessage("Delivery order is not available on less than " + constants.APP_PRICE_UNIT + "" + constants.MINIMUM_DELIVERY_ORDER_PRICE);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /*get suburb*/
    public void GetSuburbTask() {

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://restaurant-api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface service = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", SharePref.getProviderId);
            jsonObject.put("username", SharePref.getCustUserInfo().getUsername());
            Log.e("putdata", jsonObject.toString());
            Call<Location> call = service.getSuburb(jsonObject.toString());
            call.enqueue(new Callback<Location>() {
                @Override
                public void onResponse(Call<Location> call, Response<Location> response) {
                    // Both lists are cleared before the response is checked. Only a "200" code
                    // replaces them with the server lists; both spinners are rebuilt from the lists
                    // in every case, which resets their selections.
                    suburbs.clear();
                    branches.clear();
                    try {
                        Location data = response.body();
                        // A null body, for example on an HTTP error, throws here. The catch shows
                        // a toast and leaves both lists empty, so the spinners show only their
                        // placeholders.
                        if (data.getCode().equalsIgnoreCase("200")) {
                            if (data.getSuburbList() != null) {
                                // The server's lists are taken as they are, and the spinner
                                // loaders then sort them in place.
                                suburbs = data.getSuburbList();
                            }
                            if (data.getBranchList() != null) {
                                branches = data.getBranchList();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                    loadSuburbSpinnerData();
                    loadBranchSpinnerData();
                }

                @Override
                public void onFailure(Call<Location> call, Throwable t) {
                    call.cancel();
                }
            });
        } catch (Exception ignore) {
        }
    }

    /*get/apply promocode*/
    public void PaymentDetailsTask(final PaymentDetail payRequest) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://restaurant-api.example/RestaurantApp/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface service = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", SharePref.getProviderId);
            jsonObject.put("username", SharePref.getCustUserInfo().getUsername());
            jsonObject.put("isusedloylty", payRequest.getIsUsedLoylity());
            jsonObject.put("deliveryOption", payRequest.getDeliveryOption());
            jsonObject.put("locationId", payRequest.getLocationId());
            jsonObject.put("promotionalcode", payRequest.getPromoCode());

            Log.e("loginput", jsonObject.toString());
            Call<PaymentDetail> call = service.getPaymentDetail(jsonObject.toString());
            call.enqueue(new Callback<PaymentDetail>() {
                @Override
                public void onResponse(Call<PaymentDetail> call, Response<PaymentDetail> response) {
                    progressDialog.dismiss();
                    try {
                        PaymentDetail data = response.body();
                        Log.d("response hai", "" + response.body());
                        // Only a "200" code reaches fillInfo. Other codes show the server message
                        // and leave the shown totals and Netfloat as they were.
                        if (data.getCode().equalsIgnoreCase("200")) {
                            fillInfo(data);
                        } else {
                            Toast.makeText(getApplicationContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<PaymentDetail> call, Throwable t) {
                    call.cancel();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Sends the weekday id and the date text from showDate, so showDate must have run first for
     * the values to match the chosen day.
     */
    public void GetTradingHoursTask() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://restaurant-api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface service = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", SharePref.getProviderId);
            jsonObject.put("username", SharePref.getCustUserInfo().getUsername());
            jsonObject.put("weekdayid", dayOfWeek);

            jsonObject.put("date", SeletedDate);

            Log.e("TradingHours_input", jsonObject.toString());
            Call<Trading> call = service.getTrading(jsonObject.toString());
            call.enqueue(new Callback<Trading>() {
                @Override
                public void onResponse(Call<Trading> call, Response<Trading> response) {
                    // Any response, whatever its code, clears the slots and the picked time first,
                    // so Pay stays blocked until a new slot is chosen. A failed call changes
                    // nothing, and the earlier slots and choice remain.
                    SlotsHourList.clear();
                    txtTimePick.setText("Select Time");
                    isTradingVerified = false;

                    try {
                        Trading data = response.body();
                        if (data.getCode().equalsIgnoreCase("200")) {
                            // A missing slot list throws here; the catch shows a toast and the
                            // slot list stays empty.
                            for (Trading slot : data.getTradingHours()) {
                                SlotsHourList.add(slot.getTime());
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Trading> call, Throwable t) {
                    call.cancel();
                }
            });
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen and returns to the previous one.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
