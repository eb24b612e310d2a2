/*
 * Shows the guide-flow VIP purchase screen, with three plan cards, an Alipay or WeChat choice, a
 * time-limited coupon and a pay button. Plan data loads through VipModel, and once its state
 * reaches 3, updateVip pulls the three SKUs from OrderMgr, renders the cards and selects the
 * lifetime plan by default. The current choices live in two LiveData fields, payMethod and
 * skuInfo, whose observers repaint the selectors and the pay button. pay() reads the same two
 * values and applies the same coupon rule, so the amount charged matches the button. The JvmStatic
 * companion functions are the only way code outside the class can reach the private click handlers
 * and the countdown refresh.
 */
package com.priratra.converter.ui.fragment

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ui.listener.GuideVipClickListener
import com.priratra.analysis.AppEventRecorder
import com.priratra.converter.data.model.AppModel
import com.priratra.converter.data.model.VipModel
import com.priratra.converter.databinding.FragmentGuideVipBinding
import com.priratra.converter.ui.activity.GuideActivity
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.ViewUtils
import com.priratra.globallibs.AppStorage
import com.priratra.globallibs.base.BaseFragment
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.business.OrderMgr
import com.priratra.globallibs.business.PayMgr
import com.priratra.globallibs.business.PayMonitorMgr
import com.priratra.globallibs.entity.SkuInfoEntity
import com.priratra.globallibs.entity.UserInfoEntity
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.globallibs.ui.UIUtil
import com.priratra.globallibs.ui.dialog.Loading
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.langlibs.R
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import runnables.TaskRunnable

class GuideVipFragment : BaseFragment() {

    private var _binding: FragmentGuideVipBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and any use outside that window throws,
     * so the countdown is removed from the handler before _binding is cleared.
     */
    private val binding get() = _binding!!

    /**
     * Selected payment channel: 1 means Alipay and 2 means WeChat, matching the branches in pay(),
     * and null makes pay() return without charging.
     */
    private val payMethod = MutableLiveData<Int?>()

    /**
     * Currently selected plan. Its observer recomputes the pay button, and assigning the same
     * object again is used only to rerun that observer.
     */
    private val skuInfo = MutableLiveData<SkuInfoEntity?>()

    /**
     * Cached plan SKUs, fetched from OrderMgr by updateVip and later compared by reference to mark
     * which card is selected.
     */
    private var monthlyVip: SkuInfoEntity? = null
    private var lifeTimeVip: SkuInfoEntity? = null
    private var yearVip: SkuInfoEntity? = null
    private var mActivity: GuideActivity? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Mirrors whether the stored coupon expiry is still in the future. Only lefttimeTask updates
     * it, and every price calculation checks it.
     */
    private var hasCoupon = false

    /**
     * The same object is posted and passed to removeCallbacks, so the countdown's repost chain can
     * be cancelled.
     */
    private val lefttimeTask = TaskRunnable(this, 14)

    private var buySuccess = false

    /**
     * Coupon rule: a price of at least cpuponThreshold is reduced by couponValue. With both at
     * 100, a 198 plan costs 98 and a 99 plan stays at 99.
     */
    private val cpuponThreshold = 100;
    private val couponValue = 100;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGuideVipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        setClick()
        setListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown before the binding is cleared, because a pending run would otherwise
        // read a null binding.
        handler.removeCallbacks(lefttimeTask)
        _binding = null

    }

    // 每秒刷新优惠券倒计时，直到优惠券过期
    private fun lefttimeTask() {
        // Remaining coupon time in milliseconds. Any non-positive result, including an already
        // expired stamp, counts as no coupon.
        val coupomTime = AppStorage.getLong("coupon_time_key") - System.currentTimeMillis()

        // Only a change of coupon state re-renders the plan cards, so the lifetime card's price
        // changes once rather than on every tick.
        if (hasCoupon != (coupomTime > 0)) {
            hasCoupon = coupomTime > 0
            updateVip()
        }

        if (hasCoupon) {
            binding.coupon.get.setVisibility(View.GONE);
            binding.coupon.got.setVisibility(View.VISIBLE);
            binding.coupon.tip.text = TimeUtils.formatToHourMinSec(coupomTime);
        } else {
            binding.coupon.get.setVisibility(View.VISIBLE);
            binding.coupon.got.setVisibility(View.GONE);
            binding.coupon.tip.text = "满${cpuponThreshold}立减${couponValue}元";
        }

        // Assigning the same SKU again wakes the skuInfo observer, so the pay button picks up the
        // new hasCoupon value.
        skuInfo.value?.let {
            skuInfo.value = it
        }

        // The loop ends by itself: once the coupon expires, the next run finds hasCoupon false and
        // does not repost. A stamp set 1,800,000 ms ahead gives about 1800 one-second ticks.
        if (hasCoupon) {
            handler.postDelayed(lefttimeTask, 1000)
        }
    }

    private fun initData() {
        // Loads plan data unless VipModel.state already holds 3. The loading dialog stays up until
        // the callback, and a failure only shows a toast.
        if (VipModel.state.value == null || VipModel.state.value != 3) {
            Loading.show(requireActivity())
            VipModel.initVip { success ->
                Loading.hide()

                if (!success) {
                    ToastUtils.show(R.string.errcode_10008)
                }
            }
        }

        // Users who already hold the long-term VIP do not see the coupon card, and _updateVip
        // keeps this in sync afterwards.
        val islongvip = MainMgr.getInstance().isLongVIP()
        if (islongvip) {
            binding.coupon.getRoot().setVisibility(View.GONE)
        }
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)

        // 设置底部为客服标签
        UIUtil.setCustomServiceLabel(
            requireActivity(),
            binding.customServiceLabelBottom, "#9199A6", "#000000"
        )

        // 未绑定微信时默认选中支付宝，否则选中微信
        val userinfo: UserInfoEntity? = MainMgr.getInstance().getUserinfo()
        // A known user without a bound WeChat account defaults to Alipay, while missing user info
        // falls through to WeChat.
        if (userinfo != null && !userinfo.hasBindWx()) {
            payMethod.value = 1
        } else {
            payMethod.value = 2
        }

        binding.monthlyVip.tag.setText("新人专享")
        binding.yearVip.tag.setText("人气首选")
        binding.lifetimeVip.tag.setText("限时钜惠")

        // 划线
        binding.monthlyVip.originalPrice.getPaint()
            .setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        binding.yearVip.originalPrice.getPaint()
            .setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        binding.lifetimeVip.originalPrice.getPaint()
            .setFlags(Paint.STRIKE_THRU_TEXT_FLAG)

        binding.coupon.tip.setText("满${cpuponThreshold}立减${couponValue}元")
        binding.coupon.price.setText("" + couponValue)

        // 1.5秒后再显示关闭按钮
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so it is cancelled with the view and never touches
            // a cleared binding. After the wait, the button fades in from transparent over 500 ms.
            delay(1500)
            binding.close.visibility = View.VISIBLE
            binding.close.alpha = 0f
            binding.close.animate()
                .alpha(1f)
                .setDuration(500)
        }
    }

    private fun pay() {
        // Both choices are required. With either one missing the tap does nothing, and no message
        // is shown.
        val _payMethod = this.payMethod.value ?: return

        var _skuInfo = this.skuInfo.value ?: return

        var realPrice = _skuInfo.realprice

        // Same coupon rule as the skuInfo observer, so the amount sent matches the pay button
        // text.
        if (hasCoupon && realPrice >= cpuponThreshold) {
            realPrice -= couponValue
        }

        val payListener: IGetDataListener<Boolean> = object : IGetDataListener<Boolean> {
            // Records the success and lets the hosting GuideActivity advance the guide.
            override fun onSuccess(obj: Boolean?) {
                buySuccess = true
                Tips.tip(R.string.lb_buy_sucess)
                mActivity?.onNext()
            }

            override fun onFailure(obj: Any?) {
                // An empty-string failure is dropped silently. Alipay failures show a fixed text,
                // while WeChat failures pass the error object to tipSysErr.
                if (obj is String && obj.isEmpty()) {
                    return
                }
                if (_payMethod == 1) {
                    Tips.tip(R.string.lb_payment_failed)
                } else {
                    Tips.tipSysErr(obj)
                }
            }
        }

        if (_payMethod == 1) { // ali-pay
            // Alipay needs a login first. A logged-out user is signed in through uuidLogin and
            // only then charged, while a logged-in user goes straight to aliPay2Bind.
            if (!MainMgr.getInstance().isLogin()) {
                MainMgr.getInstance().uuidLogin(object : IGetDataListener<Boolean> {
                    override fun onSuccess(obj: Boolean?) {
                        // Login completes asynchronously, so the fragment may be detached by then,
                        // and requireActivity would throw in that case.
                        if (!isDetached) {
                            PayMgr.getInstance().aliPay2(
                                requireActivity(),
                                3,
                                realPrice.toString(),
                                _skuInfo.id.toString(),
                                payListener
                            )
                        }
                    }

                    override fun onFailure(obj: Any?) {
                        Tips.tipSysErr(obj)
                    }
                })

            } else {
                PayMgr.getInstance()
                    .aliPay2Bind(bActivity(), 3, realPrice.toString(), _skuInfo.id.toString(), null, payListener)
            }
        } else { // wx-pay
            // WeChat payment has no login step here and receives the same discounted amount.
            PayMgr.getInstance().wxBind2Pay(bActivity(), realPrice.toString(), _skuInfo.id.toString(), payListener)
        }
    }

    private fun setClick() {
        binding.close.setOnClickListener(GuideVipClickListener(this, 0))
        binding.lifetimeVip.getRoot().setOnClickListener(GuideVipClickListener(this, 1))
        binding.yearVip.getRoot().setOnClickListener(GuideVipClickListener(this, 2))
        binding.monthlyVip.getRoot().setOnClickListener(GuideVipClickListener(this, 3))
        binding.zfb.setOnClickListener(GuideVipClickListener(this, 4))
        binding.wx.setOnClickListener(GuideVipClickListener(this, 5))
        binding.pay.setOnClickListener(GuideVipClickListener(this, 6))
        binding.coupon.get.setOnClickListener(GuideVipClickListener(this, 7))
    }

    private fun setListener() {
        // LiveData delivers the current value when the observer registers, so if plan data was
        // already loaded, updateVip and the countdown start at once.
        VipModel.state.observe(viewLifecycleOwner) { vipModelStatus ->
            if (vipModelStatus == 3) {
                updateVip()

                handler.post(lefttimeTask)
            }
        }

        payMethod.observe(viewLifecycleOwner) { pm ->
            if (pm == null || pm != 1) {
                binding.zfb.isSelected = false
                binding.wx.isSelected = true
            } else {
                binding.zfb.isSelected = true
                binding.wx.isSelected = false
            }
        }

        skuInfo.observe(viewLifecycleOwner) { _sku ->
            if (_sku != null) {
                // 计算需要支付的金额
                var realPrice = _sku.realprice

                if (hasCoupon && realPrice >= cpuponThreshold) {
                    realPrice -= couponValue
                }

                // Rounds to a whole yuan, so 98.0 shows as 98.
                val ts = String.format(Locale.getDefault(), "立即购买¥ %.0f", realPrice)
                binding.pay.setText(ts)
                // Reference equality with the cached SKUs decides which single card looks
                // selected.
                binding.lifetimeVip.getRoot().setSelected(_sku == lifeTimeVip)
                binding.yearVip.getRoot().setSelected(_sku == yearVip)
                binding.monthlyVip.getRoot().setSelected(_sku == monthlyVip)
            }
        }

        // Any VIP status change triggers a fresh check of the long-term flag, and the emitted
        // value itself is ignored.
        AppModel.isVip
            .observe(getViewLifecycleOwner()) { isvip -> this._updateVip() }
    }

    private fun _updateVip() {
        val islongvip = MainMgr.getInstance().isLongVIP()
        if (islongvip) {
            binding.coupon.getRoot().setVisibility(View.GONE)
        } else {
            binding.coupon.getRoot().setVisibility(View.VISIBLE)
        }
    }

    private fun updateVip() {
        // Each SKU is fetched only while its field is still null, so a null lookup is retried on
        // the next call and a found SKU is kept.
        if (lifeTimeVip == null) {
            lifeTimeVip = OrderMgr.getInstance().getSkuInfo(323)
        }
        if (yearVip == null) {
            yearVip = OrderMgr.getInstance().getSkuInfo(322)
        }
        if (monthlyVip == null) {
            monthlyVip = OrderMgr.getInstance().getSkuInfo(321)
        }

        // Selects the lifetime plan only when nothing is selected yet, so a choice the user made
        // survives later refreshes.
        if (skuInfo.value == null) {
            skuInfo.value = lifeTimeVip
        }

        // title 为标题，price 为原价，realprice 为实际价格
        run {
            val sku = lifeTimeVip
            if (sku != null) {
                binding.lifetimeVip.vipName.setText(sku.title)

                // While hasCoupon is true the lifetime card shows realprice minus couponValue,
                // whereas the other two cards always show realprice.
                binding.lifetimeVip.price.text =
                    String.format(
                        "%.0f",
                        if (hasCoupon) (sku.realprice - couponValue) else sku.realprice
                    )

                binding.lifetimeVip.originalPrice.text =
                    String.format(
                        "¥%.1f",
                        sku.price
                    )

                binding.lifetimeVip.tip.text = "限时特惠"
            }
        }

        run {
            val sku = yearVip
            if (sku != null) {
                binding.yearVip.vipName.setText(sku.title)

                binding.yearVip.price.text =
                    String.format(
                        "%.0f",
                        sku.realprice
                    )

                binding.yearVip.originalPrice.text =
                    String.format(
                        "¥%.1f",
                        sku.price
                    )

                // Daily cost is realprice divided by ownday, so 198 over 365 days gives 0.54元/天.
                binding.yearVip.tip.text =
                    String.format("%.2f元/天", sku.realprice / sku.ownday)
            }
        }

        run {
            val sku = monthlyVip
            if (sku != null) {
                binding.monthlyVip.vipName.setText(sku.title)

                binding.monthlyVip.price.text =
                    String.format(
                        "%.0f",
                        sku.realprice
                    )

                binding.monthlyVip.originalPrice.text =
                    String.format(
                        "¥%.1f",
                        sku.price
                    )

                binding.monthlyVip.tip.text =
                    String.format("%.2f元/天", sku.realprice / sku.ownday)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not a GuideActivity, so this fragment can only be
        // attached there.
        mActivity = context as GuideActivity
    }

    private fun onMonthlyVipClick(view: View) {
        skuInfo.value = monthlyVip
    }

    private fun onLifetimeVipClick(view: View) {
        skuInfo.value = lifeTimeVip
    }

    private fun onNextClick(view: View) {
        mActivity?.onNext()
    }

    private fun onAlipayClick(view: View) {
        payMethod.value = 1
    }

    private fun onYearVipClick(view: View) {
        skuInfo.value = yearVip
    }

    private fun onPayClick(view: View) {
        // Ignores rapid repeat taps, so one press does not start two payments.
        if (ViewUtils.isRepeatClick()) {
            return
        }

        PayMonitorMgr.getInstance().monitor(viewLifecycleOwner.lifecycle)

        AppEventRecorder.uiEvent("引导页支付")

        pay()
    }

    private fun onCouponStartClick(view: View) {
        // Stores an expiry 30 minutes (1,800,000 ms) ahead, and tapping again restarts the full 30
        // minutes. The posted run then sets hasCoupon and starts the per-second loop.
        AppStorage.putLong("coupon_time_key", System.currentTimeMillis() + 30 * 60 * 1000)

        handler.post(lefttimeTask)
    }

    private fun onWxPayClick(view: View) {
        payMethod.value = 2
    }

    companion object {
        /**
         * Always attaches an empty argument bundle.
         */
        fun newInstance(): GuideVipFragment {
            val fragment = GuideVipFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Runs one countdown refresh from outside the class. It needs a live view, because
         * lefttimeTask reads the binding.
         */
        @JvmStatic
        fun refreshLeftTimeView(f: GuideVipFragment) = f.lefttimeTask()

        @JvmStatic
        fun onNextClick(f: GuideVipFragment, view: View) = f.onNextClick(view)

        @JvmStatic
        fun onLifetimeVipClick(f: GuideVipFragment, view: View) = f.onLifetimeVipClick(view)

        @JvmStatic
        fun onYearVipClick(f: GuideVipFragment, view: View) = f.onYearVipClick(view)

        @JvmStatic
        fun onMonthlyVipClick(f: GuideVipFragment, view: View) = f.onMonthlyVipClick(view)

        @JvmStatic
        fun onAlipayClick(f: GuideVipFragment, view: View) = f.onAlipayClick(view)

        @JvmStatic
        fun onWxPayClick(f: GuideVipFragment, view: View) = f.onWxPayClick(view)

        @JvmStatic
        fun onPayClick(f: GuideVipFragment, view: View) = f.onPayClick(view)

        @JvmStatic
        fun onCouponStartClick(f: GuideVipFragment, view: View) = f.onCouponStartClick(view)
    }
}
