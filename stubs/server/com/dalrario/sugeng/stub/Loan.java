// Part of the loan backend stand-in (see LoanServer): one loan, from its application to its refund.
package com.dalrario.sugeng.stub;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A loan and the figures that follow from its principal, term and dates. Statuses, as the app
 * compares them: verifying, refused, paying, refunding, overdue, refunded.
 */
final class Loan {

    static final long DAY = 24L * 60 * 60 * 1000;
    /** How far the back office's move to "overdue" puts the due date in the past. */
    static final int OVERDUE_DAYS = 3;
    /** Overdue interest and overdue management fee, per day, of the principal. */
    private static final BigDecimal INTEREST_RATE = new BigDecimal("0.001");
    private static final BigDecimal OVERDUE_FEE_RATE = new BigDecimal("0.01");

    final String loanNum;
    final String contractNum;
    final BigDecimal principal;
    final int days;
    final long applyDate;
    String status = "verifying";
    Long payDate;
    Long refundDate;
    Long actualRefundDate;

    Loan(String loanNum, String contractNum, BigDecimal principal, int days, long now) {
        this.loanNum = loanNum;
        this.contractNum = contractNum;
        this.principal = principal;
        this.days = days;
        this.applyDate = now;
    }

    /** The service fee: 7.5% of the principal per 7 days. */
    static BigDecimal fee(BigDecimal principal, int days) {
        return principal.multiply(new BigDecimal("0.075")).multiply(BigDecimal.valueOf(days))
                .divide(BigDecimal.valueOf(7), 2, RoundingMode.HALF_UP);
    }

    /** The fee's audit part; the account management part is the rest. */
    static BigDecimal auditFee(BigDecimal fee) {
        return fee.divide(BigDecimal.valueOf(2), 2, RoundingMode.HALF_UP);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    boolean isRefunding() {
        return status.equals("refunding") || status.equals("overdue");
    }

    BigDecimal refundAmount() {
        return principal.add(fee(principal, days));
    }

    /** Whole days (at least one) between the due date and the refund, or now while unpaid. */
    int overdueDays(long now) {
        if (refundDate == null || !(status.equals("overdue") || status.equals("refunded"))) {
            return 0;
        }
        long end = actualRefundDate != null ? actualRefundDate : now;
        return end <= refundDate ? 0 : (int) Math.max(1, (end - refundDate) / DAY);
    }

    BigDecimal overdueInterest(long now) {
        return principal.multiply(INTEREST_RATE).multiply(BigDecimal.valueOf(overdueDays(now)));
    }

    BigDecimal overdueAmount(long now) {
        return principal.multiply(OVERDUE_FEE_RATE).multiply(BigDecimal.valueOf(overdueDays(now)));
    }

    BigDecimal totalRefundAmount(long now) {
        return refundAmount().add(overdueInterest(now)).add(overdueAmount(now));
    }

    /** The back office's move, with the dates that follow: payout now, refund after the term. */
    void move(String to, long now) {
        switch (to) {
            case "paying":
            case "refused":
                break;
            case "refunding":
                payDate = now;
                refundDate = now + days * DAY;
                break;
            case "overdue":
                refundDate = now - OVERDUE_DAYS * DAY;
                payDate = refundDate - days * DAY;
                break;
            case "refunded":
                if (payDate == null) {
                    payDate = now;
                    refundDate = now + days * DAY;
                }
                actualRefundDate = now;
                break;
            default:
                throw new IllegalArgumentException("no loan status " + to);
        }
        status = to;
    }

    String statusName() {
        switch (status) {
            case "verifying":
                return "审核中";
            case "refused":
                return "未通过";
            case "paying":
                return "待放款";
            case "refunding":
                return "待还款";
            case "overdue":
                return "逾期中";
            default:
                return "已还款";
        }
    }

    /** An entry of home/accountlist. */
    JSONObject record() {
        return LoanServer.obj("loanNum", loanNum, "loanAmount", money(principal), "loanTime", String.valueOf(applyDate),
                "loanStatusValue", status, "loanStatusName", statusName());
    }

    /** home/accountdetails; dates in milliseconds, absent until they happen. */
    JSONObject details(long now) {
        boolean overdue = overdueDays(now) > 0;
        return LoanServer.obj("amount", money(principal), "date", String.valueOf(days), "contractNum", contractNum,
                "applyDate", String.valueOf(applyDate), "payDate", text(payDate), "refundDate", text(refundDate),
                "actualRefundDate", text(actualRefundDate), "refundAmount", money(refundAmount()),
                "loanStatus", status, "isOverdue", overdue ? "1" : "0",
                "overdueDate", overdue ? String.valueOf(overdueDays(now)) : null,
                "overdueAmount", overdue ? money(overdueAmount(now)) : null,
                "overdueInterest", overdue ? money(overdueInterest(now)) : null,
                "totalRefundAmount", money(totalRefundAmount(now)));
    }

    /** home/rateprogress. */
    JSONObject progress(long now) {
        String overdueInfo = null;
        if (overdueDays(now) > 0) {
            overdueInfo = LoanServer.obj("amount", money(overdueAmount(now)), "days", String.valueOf(overdueDays(now)),
                    "interest", money(overdueInterest(now))).toJSONString();
        }
        return LoanServer.obj("loanStatus", status, "refundAmount", money(refundAmount()), "refundDate", text(refundDate),
                "overdueInfo", overdueInfo);
    }

    /** home/repayment: "2" while the loan waits for its refund, else "1". */
    JSONObject repayment(long now) {
        if (!isRefunding()) {
            return LoanServer.obj("loanStatus", "1");
        }
        boolean overdue = overdueDays(now) > 0;
        return LoanServer.obj("loanStatus", "2", "refundAmount", money(refundAmount()), "refundDate", text(refundDate),
                "isOverdue", overdue ? "1" : "0",
                "overdueDay", overdue ? String.valueOf(overdueDays(now)) : null,
                "overdueInterest", overdue ? money(overdueInterest(now)) : null,
                "overdueAmount", overdue ? money(overdueAmount(now)) : null);
    }

    private static String text(Long millis) {
        return millis == null ? null : String.valueOf(millis);
    }
}
