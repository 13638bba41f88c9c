/*
 * Extends ChequeVoucherBean with one text field for a payroll discount id; every other value and
 * accessor is inherited, and the new field reads null until it is set.
 */
package Priladex;

import Bancos.ChequeVoucherBean;

/**
 * One account line of a remittance: the same line as a cheque voucher's, plus the payroll
 * discount it settles, if any.
 */
public class beanPriladexNuevo extends ChequeVoucherBean {
    private String idDescuentoPlanilla;

    public beanPriladexNuevo() {
    }

    public String getIdDescuentoPlanilla() {
        return idDescuentoPlanilla;
    }

    public void setIdDescuentoPlanilla(String idDescuentoPlanilla) {
        this.idDescuentoPlanilla = idDescuentoPlanilla;
    }
}
