/*
 * Shows a full-screen membership purchase dialog that offers three SKUs, a payment-method choice
 * and a time-limited coupon, and starts payment for the chosen SKU. VipModel.state is observed:
 * when it reaches 3 the SKU cards are filled and a countdown is posted on a main-thread Handler.
 * While the coupon's stored expiry is in the future, the countdown ticks once a second. The
 * payMethod and skuInfo LiveData drive the selected-state highlighting and the bottom price. The
 * click handlers in the companion object change that state or start payment. onDestroyView reports
 * the outcome to the registered IDialogListener.
 */
package com.priratra.converter.ui.dialog

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.data.model.AppModel
import com.priratra.converter.data.model.VipModel
import com.priratra.converter.databinding.DialogVipBinding
import com.priratra.converter.databinding.ItemUserReviewsBinding
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.ViewUtils
import com.priratra.globallibs.AppStorage
import com.priratra.globallibs.base.BaseFullFragmentDialog
import com.priratra.globallibs.business.CommonMgr
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.business.OrderMgr
import com.priratra.globallibs.business.PayMgr
import com.priratra.globallibs.business.PayMonitorMgr
import com.priratra.globallibs.entity.SkuInfoEntity
import com.priratra.globallibs.listener.IDialogListener
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.globallibs.ui.UIUtil
import com.priratra.globallibs.ui.activities.CustomerServiceActivity
import com.priratra.globallibs.ui.dialog.Loading
import com.priratra.langlibs.R as LangR
import app.ui.click.VipDialogClickListener
import app.ui.click.VipDialogExecListener

class VipDialog : BaseFullFragmentDialog() {
    /**
     * Non-null only between onCreateView and onDestroyView, so binding must not be read outside
     * that window, including from delayed handler tasks.
     */
    private var _binding: DialogVipBinding? = null
    private val binding get() = _binding!!

    /**
     * 1 selects Alipay and 2 selects WeChat, as pay() and the payMethod observer read it.
     */
    private val payMethod = MutableLiveData<Int>()
    private val skuInfo = MutableLiveData<SkuInfoEntity>()
    private var listener: IDialogListener? = null
    /**
     * Set only by a successful payment callback, and decides whether onDestroyView reports onOK or
     * onCancel.
     */
    private var buySuccess = false
    /**
     * Mirrors whether the stored coupon expiry is still in the future, as of the last countdown
     * tick.
     */
    private var hasCoupon = false

    /**
     * Each SKU is fetched lazily in updateVip and stays null until OrderMgr returns it.
     */
    private var lifeTimeVip: SkuInfoEntity? = null
    private var yearVip: SkuInfoEntity? = null
    private var monthlyVip: SkuInfoEntity? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted to start the countdown and reposted by onLefttimeTick while the coupon is valid, so
     * one instance is shared and can be cancelled with removeCallbacks.
     */
    private val lefttimeTask = DialogActionRunnable(this, 3)
    /**
     * The coupon applies only when realprice is at least this value. For example, realprice 198
     * with a coupon gives 98, while realprice 68 stays 68.
     */
    private val cpuponThreshold = 100
    private val couponValue = 100

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        _binding = DialogVipBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Removing the pending countdown before clearing _binding keeps a late tick from dereferencing
     * a null binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(lefttimeTask)
        if (buySuccess) {
            listener?.onOK()
        } else {
            listener?.onCancel()
        }
        // The listener is dropped so the dialog reports only once and does not keep the caller
        // alive.
        listener = null
        _binding = null
    }

    override fun onViewCreated(
        v: View,
        savedInstanceState: android.os.Bundle?
    ) {
        super.onViewCreated(v, savedInstanceState)
        initData()
        initView()
        setClick()
        setListener()
    }

    fun setDialogListener(dialogListener: IDialogListener) {
        this.listener = dialogListener
    }

    /**
     * Loading is shown only when the model has not yet reached state 3. onInitDataResult hides it
     * again and closes the dialog on failure.
     */
    private fun initData() {
        if (VipModel.state
                .value != 3
        ) {
            Loading.show(requireActivity())
            VipModel.initVip(VipDialogExecListener(this))
        }

        // Long-term members cannot use the coupon, so its card is hidden from the start.
        if (MainMgr.getInstance()
                .isLongVIP()
        ) {
            binding.coupon.root.visibility = View.GONE
        }
    }

    private fun initView() {
        initStatusBar(false, binding.statusBar)
        UIUtil.setCustomServiceLabel(
            requireActivity(),
            binding.customServiceLabelBottom,
            "#9199A6",
            "#000000"
        )
        // A null user or a user with WeChat bound defaults to WeChat (2). Only a known user
        // without WeChat bound defaults to Alipay (1).
        val current = MainMgr.getInstance()
            .getUserinfo()
        if (current != null && !current.hasBindWx()) {
            payMethod.value = 1
        } else {
            payMethod.value = 2
        }

        binding.monthlyVip.tag.text = "新人专享"
        binding.yearVip.tag.text = "人气首选"
        binding.lifetimeVip.tag.text = "限时钜惠"

        // Assigning, rather than or-ing, sets strike-through as the only paint flag on the
        // original-price labels.
        binding.monthlyVip.originalPrice.paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG
        binding.yearVip.originalPrice.paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG
        binding.lifetimeVip.originalPrice.paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        binding.coupon.tip.text = "满${cpuponThreshold}立减${couponValue}元"
        binding.coupon.price.text = "${couponValue}"

        // 用户评价列表
        val images = listOf(
            R.drawable.vip_user_reviews_1,
            R.drawable.vip_user_reviews_2,
            R.drawable.vip_user_reviews_3,
            R.drawable.vip_user_reviews_4,
            R.drawable.vip_user_reviews_5,
            R.drawable.vip_user_reviews_6
        )
        // The adapter binds each Int model as a drawable resource id into the review item's image
        // view.
        binding.userReviews.linear()
            .setup {
                addType<Int> { R.layout.item_user_reviews }
                onBind {
                    getBinding<ItemUserReviewsBinding>().item.setImageResource(getModel<Int>())
                }
            }
            .models = images
    }

    // 倒计时任务,每秒执行一次任务
    private fun onLefttimeTick() {
        // A missing key is expected to yield a value at or below now, which counts as no coupon.
        val lefttime = AppStorage.getLong("coupon_time_key") - System.currentTimeMillis()
        // updateVip runs only when validity flips, because the lifetime card's displayed price
        // depends on hasCoupon.
        var changed = hasCoupon != (lefttime > 0)
        hasCoupon = lefttime > 0
        if (changed) {
            updateVip()
        }

        if (hasCoupon) {
            binding.coupon.get.visibility = View.GONE
            binding.coupon.got.visibility = View.VISIBLE
            // Once claimed, the tip shows the remaining time. For example, 1,800,000 ms left is
            // formatted as hours, minutes and seconds.
            binding.coupon.tip.text = TimeUtils.formatToHourMinSec(lefttime)
        } else {
            binding.coupon.get.visibility = View.VISIBLE
            binding.coupon.got.visibility = View.GONE
            binding.coupon.tip.text = "满${cpuponThreshold}立减${couponValue}元"
        }

        // 倒计时会修改总价，单独处理
        val current = skuInfo.value
        if (current != null) {
            // Reassigning the same entity re-fires the skuInfo observer, which recomputes the
            // bottom price with the current hasCoupon.
            skuInfo.value = current
        }

        // Rescheduling stops on the first tick after expiry, and that tick has already restored
        // the unclaimed coupon UI.
        if (hasCoupon) {
            handler.postDelayed(lefttimeTask, 1000)
        }
    }

    /**
     * Nothing happens until both a payment method and a SKU are set. The charged amount follows
     * the same coupon rule as the skuInfo observer, so the paid price matches the displayed one.
     */
    private fun pay() {
        val payMethod = payMethod.getValue() ?: return
        val current = skuInfo.getValue() ?: return
        val finalPrice: Double
        if (hasCoupon && current.realprice >= cpuponThreshold) {
            finalPrice = current.realprice - couponValue
        } else {
            finalPrice = current.realprice
        }
        val listener: IGetDataListener<Boolean> = object : IGetDataListener<Boolean> {
            // Marking success before close() lets onDestroyView report onOK.
            override fun onSuccess(data: Boolean) {
                buySuccess = true
                ToastUtils.show(LangR.string.lb_buy_sucess)
                close()
            }

            override fun onFailure(data: Any) {
                if (payMethod == 1) {
                    ToastUtils.show(LangR.string.lb_payment_failed)
                } else {
                    ToastUtils.showError(data, LangR.string.lb_buy_failed)
                }
            }
        }

        // 支付宝支付
        if (payMethod == 1) {
            // A logged-out user is first logged in through uuidLogin, and the Alipay call runs
            // only if that succeeds and the fragment is still attached.
            if (!MainMgr.getInstance().isLogin()) {
                // uuid自动登录
                MainMgr.getInstance()
                    .uuidLogin(object : IGetDataListener<Boolean> {
                        override fun onSuccess(data: Boolean) {
                            if (isDetached) {
                                return
                            }

                            PayMgr.getInstance()
                                .aliPay2Bind(
                                    bActivity(), 3,
                                    finalPrice.toString(),
                                    current.id.toString(), LoginDialog.newInstance(), listener
                                )
                        }

                        override fun onFailure(data: Any) {
                            ToastUtils.showError(data)
                        }
                    })
            } else {
                PayMgr.getInstance()
                    .aliPay2Bind(
                        bActivity(), 3,
                        finalPrice.toString(),
                        current.id.toString(), LoginDialog.newInstance(), listener
                    )
            }
        } else {
            // 微信支付
            PayMgr.getInstance()
                .wxBind2Pay(
                    bActivity(),
                    finalPrice.toString(), current.id.toString(), listener
                )
        }
    }

    /**
     * Each view gets a listener built with this dialog and a distinct index from 0 to 8.
     */
    private fun setClick() {
        binding.close.setOnClickListener(VipDialogClickListener(this, 0))
        binding.feedback.setOnClickListener(VipDialogClickListener(this, 1))
        binding.lifetimeVip.root.setOnClickListener(VipDialogClickListener(this, 2))
        binding.yearVip.root.setOnClickListener(VipDialogClickListener(this, 3))
        binding.monthlyVip.root.setOnClickListener(VipDialogClickListener(this, 4))
        binding.zfb.setOnClickListener(VipDialogClickListener(this, 5))
        binding.wx.setOnClickListener(VipDialogClickListener(this, 6))
        binding.pay.setOnClickListener(VipDialogClickListener(this, 7))
        binding.coupon.get.setOnClickListener(VipDialogClickListener(this, 8))
    }

    private fun setListener() {
        // 页面数据
        val cpuState = VipModel.state
        // Every transition to state 3 refills the cards and posts the countdown task once more.
        cpuState.observe(viewLifecycleOwner) { state ->
            if (state == 3) {
                updateVip()
                // 启动倒计时
                handler.post(lefttimeTask)
            }
        }

        payMethod.observe(viewLifecycleOwner) { payMethod ->
            if (payMethod != 1) {
                binding.zfb.setSelected(false)
                binding.wx.setSelected(true)
            } else {
                binding.zfb.setSelected(true)
                binding.wx.setSelected(false)
            }
        }

        // The bottom price is the coupon-adjusted realprice, and the discount is list price minus
        // that. For example, price 398 and realprice 198 with a coupon give 98 and ¥300.
        skuInfo.observe(viewLifecycleOwner) { sKUInfoEntity ->
            if (sKUInfoEntity != null) {
                // 实际价格
                val real: Double
                if (hasCoupon && sKUInfoEntity.realprice >= cpuponThreshold) {
                    real = sKUInfoEntity.realprice - couponValue
                } else {
                    real = sKUInfoEntity.realprice
                }

                binding.bottomPrice.text = String.format("%.0f", real)
                binding.totalDiscount.text =
                    String.format("共计优惠 ¥%.0f", sKUInfoEntity.price - real)

                // Selection is matched by equality against the three cached SKUs, so only the card
                // for the chosen entity is highlighted.
                binding.lifetimeVip.root.isSelected = sKUInfoEntity == lifeTimeVip
                binding.yearVip.root.isSelected = sKUInfoEntity == yearVip
                binding.monthlyVip.root.isSelected = sKUInfoEntity == monthlyVip
            }
        }

        AppModel.isLogin
            .observe(viewLifecycleOwner) { isLogin ->
                // 更新UI: 头像昵称
                ViewUtils.setUserInfo(binding.vipHead, binding.userName)
            }

        AppModel.isVip
            .observe(viewLifecycleOwner) { isVip ->
                if (isVip!!) {
                    binding.vipName.visibility = View.VISIBLE
                    ViewUtils.setVipInfo(binding.vipTime, binding.vipName)
                } else {
                    binding.vipName.visibility = View.GONE
                    binding.vipTime.text =
                        getString(LangR.string.lb_upgrade_to_enjoy_premium_features)
                }

                // Coupon visibility is re-evaluated on every VIP change, which can reverse the
                // hiding done in initData.
                if (MainMgr.getInstance()
                        .isLongVIP()
                ) {
                    binding.coupon.root.visibility = View.GONE
                } else {
                    binding.coupon.root.visibility = View.VISIBLE
                }
            }
    }

    /**
     * A SKU that is still null is looked up again on each call. If no SKU is selected yet, the
     * lifetime SKU becomes the default selection.
     */
    private fun updateVip() {
        if (lifeTimeVip == null) {
            lifeTimeVip = OrderMgr.getInstance()
                .getSkuInfo(323)
        }
        if (yearVip == null) {
            yearVip = OrderMgr.getInstance()
                .getSkuInfo(322)
        }
        if (monthlyVip == null) {
            monthlyVip = OrderMgr.getInstance()
                .getSkuInfo(321)
        }

        if (skuInfo.getValue() == null) {
            skuInfo.value = lifeTimeVip
        }

        if (lifeTimeVip != null) {
            binding.lifetimeVip.vipName.text = lifeTimeVip!!.title
            // Only the lifetime card shows the coupon deduction in its price, and the other two
            // cards always show realprice.
            val price = if (hasCoupon) lifeTimeVip!!.realprice - couponValue else lifeTimeVip!!.realprice
            binding.lifetimeVip.price.text = String.format("%.0f", price)
            binding.lifetimeVip.originalPrice.text =
                String.format("¥%.1f", lifeTimeVip!!.price)
            binding.lifetimeVip.tip.text = "限时特惠"
        }
        if (yearVip != null) {
            binding.yearVip.vipName.text = yearVip!!.title
            binding.yearVip.price.text =
                String.format("%.0f", yearVip!!.realprice)
            binding.yearVip.originalPrice.text =
                String.format("¥%.1f", yearVip!!.price)
            // The per-day price is realprice divided by ownday. For example, 198 over 365 days
            // formats as 0.54.
            binding.yearVip.tip.text =
                String.format("%.2f元/天", yearVip!!.realprice / yearVip!!.ownday)
        }
        if (monthlyVip != null) {
            binding.monthlyVip.vipName.text = monthlyVip!!.title
            binding.monthlyVip.price.text =
                String.format("%.0f", monthlyVip!!.realprice)
            binding.monthlyVip.originalPrice.text =
                String.format("¥%.1f", monthlyVip!!.price)
            binding.monthlyVip.tip.text =
                String.format("%.2f元/天", monthlyVip!!.realprice / monthlyVip!!.ownday)
        }
    }

    companion object {
        /**
         * The flag is stored in the fragment arguments under "needRetention".
         */
        fun newInstance(needRetention: Boolean): VipDialog {
            val dialog = VipDialog()
            val args = Bundle()
            args.putBoolean("needRetention", needRetention)
            dialog.setArguments(args)
            return dialog
        }

        /**
         * These static entry points take the dialog as a parameter and reach its private members
         * through with(d). Each one only updates state, and the observers then refresh the views.
         */
        @JvmStatic
        fun onCloseClick(d: VipDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFeedbackClick(d: VipDialog, v: View) {
            with(d) {
                CustomerServiceActivity.open(requireContext())
            }
        }

        @JvmStatic
        fun onLifetimeVipClick(d: VipDialog, v: View) {
            with(d) {
                skuInfo.value = lifeTimeVip
            }
        }

        @JvmStatic
        fun onYearVipClick(d: VipDialog, v: View) {
            with(d) {
                skuInfo.value = yearVip
            }
        }

        @JvmStatic
        fun onMonthlyVipClick(d: VipDialog, v: View) {
            with(d) {
                skuInfo.value = monthlyVip
            }
        }

        @JvmStatic
        fun onAliPayMethodClick(d: VipDialog, v: View) {
            with(d) {
                payMethod.value = 1
            }
        }

        @JvmStatic
        fun onWxPayMethodClick(d: VipDialog, v: View) {
            with(d) {
                payMethod.value = 2
            }
        }

        @JvmStatic
        fun onPayClick(d: VipDialog, v: View) {
            with(d) {
                // A repeated click is dropped before any upload or payment call is made.
                if (ViewUtils.isRepeatClick()) {
                    return@with
                }

                CommonMgr.getInstance()
                    .aduploadRegister()

                // 监听支付结果
                PayMonitorMgr.getInstance()
                    .monitor(viewLifecycleOwner.lifecycle)
                pay()
            }
        }

        @JvmStatic
        fun onGetCouponClick(d: VipDialog, v: View) {
            with(d) {
                // Claiming the coupon stores an expiry 30 minutes (1,800,000 ms) ahead and posts a
                // tick at once, which flips hasCoupon and refreshes the prices.
                AppStorage.putLong("coupon_time_key", System.currentTimeMillis() + 30 * 60 * 1000)
                handler.post(lefttimeTask)
            }
        }

        @JvmStatic
        fun onInitDataResult(d: VipDialog, b: Boolean) {
            with(d) {
                Loading.hide()
                if (!b) {
                    close()
                }
            }
        }

        @JvmStatic
        fun onLefttimeTick(d: VipDialog) {
            with(d) {
                onLefttimeTick()
            }
        }
    }
}
