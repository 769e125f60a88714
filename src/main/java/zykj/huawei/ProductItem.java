/*
 * Mutable description of one product whose price and content the seller sets. It is filled through
 * setters and read by IapRequestHelper.createPurchaseIntentWithPrice when that method builds a
 * custom-price purchase request. Setters store values without checks, so unset strings stay null
 * and priceType stays 0, and they are copied into the request that way.
 */
package zykj.huawei;

/**
 * 商品信息，由商家自定义价格和内容
 */
public class ProductItem {
    private String productId;
    private int priceType;
    private String productName;
    private String developerPayload;
    /**
     * Kept as text, so the amount is never rounded by a floating-point conversion here.
     */
    private String price;
    private String currency;
    private String country;
    private String currencySymbol;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
