/*
 * Routes a view click to one of three static handlers on AgreeUserAgreement. The handler is chosen
 * by the integer given at construction, so one listener class can serve several clickable parts of
 * the agreement view.
 */
package agreement;

import android.view.View;

import com.priratra.globallibs.ui.view.AgreeUserAgreement;

public final /* synthetic */ class AgreementClickListener implements android.view.View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ AgreeUserAgreement agreement;

    public /* synthetic */ AgreementClickListener(AgreeUserAgreement agreeUserAgreement, int i) {
        this.kind = i;
        this.agreement = agreeUserAgreement;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        AgreeUserAgreement agreeUserAgreement = this.agreement;
        switch (i) {
            case 0:
                AgreeUserAgreement.handleFirstClick(agreeUserAgreement, view);
                return;
            case 1:
                AgreeUserAgreement.handleSecondClick(agreeUserAgreement, view);
                return;
            // Any kind other than 0 or 1, including negative values, falls through to the third
            // handler rather than being rejected.
            default:
                AgreeUserAgreement.handleThirdClick(agreeUserAgreement, view);
                return;
        }
    }
}
