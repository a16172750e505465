/*
 * Lets the user move an amount out of the hosted system wallet. It shows the balance passed in by
 * the caller, fetches the fee rate, and recomputes the fee-inclusive total each time the amount
 * field changes. Confirming first fetches the user's wallet settings. If a payment password is
 * set, a six-digit PIN dialog collects it and then posts the withdrawal with the typed amount and
 * the PIN; otherwise a prompt asks for a password to be set. All network results arrive through
 * showContentView, which dispatches them by endpoint path. A successful withdrawal opens the
 * success screen, returns result code 1 and closes this screen.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.net.error.ApiError;
import lib.core.base.util.AmountFormatter;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.PoundageVo;
import com.example.chaoyun.module.me.vo.UserWalletVo;
import com.example.chaoyun.module.me.vo.WallVo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

public class HostingRollOutActivity extends WrapperStatusActivity<CommonPresenter> {

	/**
	 * Assigned each time the PIN dialog builds its view; the screen layout does not bind it.
	 */
	public EditText passwordInput;

	/**
	 * Latest text of the PIN field, which withdraw sends as pay_pass.
	 */
	public String payPassword;
	@BindView(R.id.tv_service_rate)
	public TextView      tvServiceRate;

	/**
	 * Re-read from the application whenever a launched screen returns result code 1.
	 */
	public UserInfoVo userInfo;
	@BindView(R.id.et_input_number)
	public EditText           etInputNumber;
	/**
	 * 账户余额
	 */
	public double     sysWalletBalance = 0d;
	/**
	 * 最多转出
	 */
	public double     maxConvertible   = 0d;
	/**
	 * 手续费率
	 */
	public double     withdrawRate  = 0d;
	/**
	 * 转出金额
	 */
	public double     withdrawAmount;

	@BindView(R.id.tv_most_convertible)
	public BaseTextView tvMostConvertible;
	@BindView(R.id.tv_actual_transfer)
	public BaseTextView tvActualTransfer;
	/**
	 * 手续费金额
	 */
	public double feeAmount   = 0d;
	/**
	 * 实际转出金额
	 */
	public double actualAmount = 0d;
	@BindView(R.id.tv_pass_fee_text)
	public TextView tvPassFeeText;
	@BindView(R.id.tv_pass_fee)
	public BaseTextView tvPassFee;
	/**
	 * Currency label appended to every amount shown; it comes from the wallet_unit extra.
	 */
	public String walletUnit;
	/**
	 * Builds the launch intent. initView reads both extras back, and a missing sys_wallet falls
	 * back to 0.
	 */
	public static Intent getStartIntent(Context context,double sysWallet,String walletUnit) {
		return new Intent(context, HostingRollOutActivity.class).putExtra("sys_wallet",sysWallet).putExtra("wallet_unit",walletUnit);
	}

	@Override
	public void initView(Bundle savedInstanceState, TitleView mTitle, Intent getIntent) {
		super.initView(savedInstanceState, mTitle, getIntent);
		mTitle.setTitle(getString(R.string.s_roll_out));

		userInfo = WrapperApplication.getUserInfoVo();

		walletUnit = getIntent().getStringExtra("wallet_unit");

		// Normalises the typed amount before pricing it. Each delete or insert on the Editable
		// runs this watcher again on the corrected text, so those branches return and leave the
		// pricing to the next pass.
		etInputNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A second dot is removed by dropping the last character, so "1.2." becomes "1.2".
				if(s.toString().indexOf(".") != s.toString().lastIndexOf(".")){
					s.delete(s.toString().length()-1,s.toString().length());
					return;
				}
				// Caps the fraction at five digits. For "0.123456" the dot is at index 1 and the
				// length is 8; since 8 - 1 = 7 > 6, everything from index 7 is cut, leaving
				// "0.12345".
				if(s.toString().indexOf(".") != -1 && s.toString().length() - s.toString().indexOf(".") > 6) {
					s.delete(s.toString().indexOf(".") + 6, s.toString().length());
					return;
				}else if (s.toString().equals("00")){
					s.delete(0,1);
					return;
				}else if (s.toString().equals("00.")){
					s.delete(0,1);
					return;
				}else if (s.toString().equals(".")){
					s.insert(0,"0");
					return;
				}
				else if (s.toString().equals("0")){
					updateAmounts(s.toString());
					return;
				}
				updateAmounts(s.toString());
			}


		});

		// The balance label shows this raw balance, while the amount is capped by maxConvertible,
		// which is set only once the fee config is loaded.
		sysWalletBalance = getIntent().getDoubleExtra("sys_wallet", 0);
		tvMostConvertible.setText(String.format(getString(R.string.s_most_convertible), AmountFormatter.format(sysWalletBalance),walletUnit));//转可用+单位
		// Until the fee config arrives the rate is 0, so the rate shows 0% and the total starts at
		// 0.0000.
		tvActualTransfer.setText(String.format(getString(R.string.s_cloud_currency), "0.0000",walletUnit));
		tvServiceRate.setText(String.format(getString(R.string.s_service_rate), AmountFormatter.format(withdrawRate * 100) + "%"));

	}

	/**
	 * feeAmount = withdrawRate * withdrawAmount
	 * actualAmount = feeAmount + withdrawAmount
	 * @param amountText
	 */
	private void updateAmounts(String amountText) {

		// Reset on every pass, so this stays 0 whenever the amount is over the cap.
		actualAmount = 0;
		// An empty field counts as an amount of 0.
		if (!TextUtils.isEmpty(amountText)){
			withdrawAmount = Double.valueOf(amountText);
		} else {
			withdrawAmount = 0;
		}

		// maxConvertible is 0 until onFeeConfigLoaded runs, so any positive amount takes this
		// branch before then. In this branch the label switches to s_available_cloud and the total
		// label keeps its previous text.
		if (withdrawAmount > maxConvertible) {
			tvMostConvertible.setText(String.format(getString(R.string.s_available_cloud), walletUnit));
		} else {
			tvMostConvertible.setText(String.format(getString(R.string.s_most_convertible), AmountFormatter.format(sysWalletBalance),walletUnit));

			// With a rate of 0.01 and an amount of 100, the fee is 1 and the total shown is 101.
			feeAmount = withdrawRate * withdrawAmount;
			actualAmount = feeAmount + withdrawAmount;
			tvActualTransfer.setText(String.format(getString(R.string.s_cloud_currency), AmountFormatter.format(actualAmount),walletUnit));
		}



	}

	@Override
	public int getViewLayout() {
		return R.layout.activity_hosting_roll_out;
	}

	@Override
	public void loadData(Bundle savedInstanceState, Intent getIntent) {
		// Only the fee config is fetched up front; the wallet settings wait for the confirm click.
		loadFeeConfig();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 means the launched screen may have changed the user, so the cached user
		// info is re-read.
		if (resultCode == 1) {
			userInfo = WrapperApplication.getUserInfoVo();
		}
	}

	@Override
	public void onError(ApiError error) {
		super.onError(error);
		// Only failures of the withdrawal request are toasted here, matched by a substring of the
		// request URL. Other errors are left to the superclass.
		if (error != null && !TextUtils.isEmpty(error.getRequestUrl()) && (
				error.getRequestUrl().contains("api/blockchain/bc_sys_wallet_withdraw"))){
			showToast(error.getErrorMessage());
		}
	}


	@OnClick({R.id.tv_all, R.id.tv_confirm_transfer})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_all:
				// Fills the field with the cap; for example, a balance of 200 at a rate of 0.01
				// gives "198.0". The watcher then trims and prices this text like typed input.
				etInputNumber.setText(String.valueOf(maxConvertible));
				break;
			case R.id.tv_confirm_transfer:

				// Confirm does not submit directly. It first fetches the wallet settings to learn
				// whether a payment password exists, and showContentView continues from there.
				loadUserWallet();
				break;
		}
	}
	@Override
	public void showContentView(String FuncApi, BaseVo vo) {
		super.showContentView(FuncApi, vo);
		// Responses are told apart by a substring of the endpoint path, and each is cast to the
		// class passed to postData for that path.
		if (FuncApi.contains("api/blockchain/bc_get_fee_config")) {
			PoundageVo poundageVo = (PoundageVo) vo;
			onFeeConfigLoaded(poundageVo);

		}  else if (FuncApi.contains("api/blockchain/bc_sys_wallet_withdraw")) {
			startActivity(HostingRollOutSuccessActivity.getStartIntent(mActivity));
			// Result code 1 tells the caller the withdrawal went through.
			setResult(1);
			finish();
		} else if (FuncApi.contains("api/blockchain/bc_getuser_wallet")){
			UserWalletVo userWalletVo = (UserWalletVo) vo;
			// The pay_password flag is cached under is_pws before a dialog is chosen; only the
			// value 1 counts as a password being set.
			WrapperApplication.getDefaultMmkv().encode("is_pws", userWalletVo.pay_password);
			if (userWalletVo.pay_password == 1) {
				showPasswordDialog();
			} else {
				showSetPasswordDialog();
			}
		} else if (FuncApi.contains("api/user_money/count_user_money_wallet_fee")) {
			WallVo wallVo = (WallVo) vo;

		}

	}
	private void loadFeeConfig() {
		((CommonPresenter) presenter).postData("api/blockchain/bc_get_fee_config", new WalletRequestParams().build(), new ResponseParser().build(), PoundageVo.class);
	}

	private void loadUserWallet() {
		// Shows the presenter's loading dialog while this request runs.
		presenter.setNeedDialog(true);
		((CommonPresenter) presenter).postData("api/blockchain/bc_getuser_wallet", new WalletRequestParams().build(), new ResponseParser().build(), UserWalletVo.class);

	}
	public String currencyCode;
	/**
	 * Requests the fee for currencyCode without a loading dialog; it is reached only through
	 * refreshRunnable.
	 */
	private void loadWalletFee() {
		presenter.setNeedDialog(false);
		((CommonPresenter) presenter).postData("api/user_money/count_user_money_wallet_fee", new WalletRequestParams().build(), new ResponseParser().put("money",currencyCode).build(), WallVo.class);

	}
	/**
	 * maxConvertible = sysWalletBalance - withdrawRate * sysWalletBalance
	 *
	 * @param result
	 */
	private void onFeeConfigLoaded(PoundageVo result) {
		withdrawRate = result.withdraw_rate;
		tvServiceRate.setText(String.format(getString(R.string.s_service_rate), AmountFormatter.format(withdrawRate * 100) + "%"));
		// The cap leaves room for the fee on the whole balance: a balance of 200 at a rate of 0.01
		// gives 200 - 2 = 198.
		maxConvertible = sysWalletBalance - withdrawRate  * sysWalletBalance;
	}

	public Handler handler= new Handler();

	public Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			loadWalletFee();
		}
	};

	/**
	 * Shown when no payment password is set; both of its buttons only close the prompt.
	 */
	private void showSetPasswordDialog() {
		new BaseDialog(mActivity) {
			@Override
			public void setDialogParams(Dialog dialog) {
				setDialogParams(dialog, ThemeHelper.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			}


			@Override
			public void help(BaseViewHolder holder) {
				holder.setText(R.id.tv_dialog_title, HostingRollOutActivity.this.getString(R.string.s_set_payment_password_));
				View.OnClickListener clickListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.tv_clear:
								dismiss();
								break;
							case R.id.tv_commit:

								dismiss();
								break;
						}
					}
				};
				holder.setOnClickListener(clickListener, R.id.tv_clear, R.id.tv_commit);
			}

			@Override
			public int getLayoutRes() {
				return R.layout.dialog_prompt;
			}
		}.show();
	}

	private void showPasswordDialog() {
		new BaseDialog(mActivity) {

			@Override
			public void setDialogParams(Dialog dialog) {
				// Centres a fixed-width window with a transparent background. It opens the
				// keyboard when the dialog is shown and hides it on dismiss using the activity
				// window's token.
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
				window.setLayout(ThemeHelper.scaleWidth(620) , ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setBackgroundDrawableResource(android.R.color.transparent);
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialogInterface) {
						((InputMethodManager)HostingRollOutActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});

				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						((InputMethodManager)HostingRollOutActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HostingRollOutActivity.this.getWindow().getDecorView().getWindowToken(), 0);
					}
				});


			}

			@Override
			public void help(BaseViewHolder holder) {

				holder.prepareView(R.id.tv_forgot_password);

				ImageView img01 = (ImageView) holder.findView(R.id.img01);
				ImageView img02 = (ImageView) holder.findView(R.id.img02);
				ImageView img03 = (ImageView) holder.findView(R.id.img03);
				ImageView img04 = (ImageView) holder.findView(R.id.img04);
				ImageView img05 = (ImageView) holder.findView(R.id.img05);
				ImageView img06 = (ImageView) holder.findView(R.id.img06);
				final ImageView[] imageViews = {img01, img02, img03, img04, img05, img06};
				passwordInput = (EditText) holder.findView(R.id.etPassword);

				passwordInput.setFocusable(true);
				passwordInput.setFocusableInTouchMode(true);

				// Focus is requested so the keyboard opened in onShow types into the PIN field.
				passwordInput.requestFocus();
				passwordInput.addTextChangedListener(new TextWatcher() {
					public void beforeTextChanged(CharSequence s, int start, int count,
					                              int after) {
					}

					public void onTextChanged(CharSequence s, int start, int before,
					                          int count) {
					}

					public void afterTextChanged(Editable s) {
						payPassword = s.toString();
						// six digits entered: close the dialog and submit shortly after
						if (s.length() == 6) {
							// Posted to run 200 ms later, after the dot loop below has run.
							// withdraw then sends payPassword and withdrawAmount as they stand at
							// that moment.
							new Handler().postDelayed(new Runnable() {
								                          @Override
								                          public void run() {
									dismiss();
									withdraw();
									                          }


							                          }, 200
							);


						}
						// Dot i is visible only while at least i + 1 characters are entered; for
						// example, 3 characters show the first three dots and hide the rest.
						for (int i = 0; i < imageViews.length; i++) {
							if (i < s.length()) {
								imageViews[i].setVisibility(View.VISIBLE);
							} else {
								imageViews[i].setVisibility(View.INVISIBLE);
							}
						}
					}
				});
				View.OnClickListener clickListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.iv_close:
								dismiss();
								break;
							case R.id.tv_forgot_password:

								// Opens InputVerificationCodeActivity without closing the dialog.
								HostingRollOutActivity.this.startActivity(InputVerificationCodeActivity.getStartIntent(mActivity));

								break;
						}
					}
				};
				holder.setOnClickListener(clickListener, R.id.iv_close, R.id.tv_forgot_password);
			}

			@Override
			public int getLayoutRes() {
				return R.layout.dialog_input_pwd_v3;
			}
		}.show();
	}
	/**
	 * Sends the typed amount, not the fee-inclusive total, together with the PIN. Success comes
	 * back through showContentView and failure through onError.
	 */
	private void withdraw() {
		((CommonPresenter) presenter).postData("api/blockchain/bc_sys_wallet_withdraw", new WalletRequestParams().build(), new ResponseParser().put("money", withdrawAmount).put("pay_pass", payPassword).build(), BaseVo.class);

	}


}
