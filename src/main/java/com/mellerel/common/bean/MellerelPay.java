/*
 * Plain carrier for one purchase request; DoHandle.pay copies each field into joPay and then
 * passes the same object to child_pay.
 */
package com.mellerel.common.bean;

public class MellerelPay {

    private String good_name, role_name, service_name, service_id;
    /**
     * Kept as a double; the test expects 12.5 to reach the SDK as 1250, and a NaN or infinite
     * value makes DoHandle.pay throw.
     */
    private double money;

    public String getGood_name() { return good_name; }
    public void setGood_name(String good_name) { this.good_name = good_name; }

    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }

    public String getRole_name() { return role_name; }
    public void setRole_name(String role_name) { this.role_name = role_name; }

    public String getService_name() { return service_name; }
    public void setService_name(String service_name) { this.service_name = service_name; }

    public String getService_id() { return service_id; }
    public void setService_id(String service_id) { this.service_id = service_id; }
}
