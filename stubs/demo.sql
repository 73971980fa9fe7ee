-- The demo database of the start (see README): two tables whose rows come from the CSV files
-- beside this script, and two function aliases. H2 runs it on every connection, so each statement
-- leaves what is already there.
CREATE TABLE IF NOT EXISTS CUSTOMER(
  ID INT PRIMARY KEY,
  NAME VARCHAR(40) NOT NULL,
  EMAIL VARCHAR(60),
  SINCE DATE,
  ACTIVE BOOLEAN
) AS SELECT * FROM CSVREAD('stubs/demo/customer.csv');

CREATE TABLE IF NOT EXISTS ORDERS(
  ID INT PRIMARY KEY,
  CUSTOMER_ID INT NOT NULL,
  PLACED TIMESTAMP,
  TOTAL DECIMAL(10, 2),
  DELIVERY INTERVAL DAY TO SECOND,
  NOTE VARCHAR(100)
) AS SELECT * FROM CSVREAD('stubs/demo/orders.csv');

COMMENT ON TABLE CUSTOMER IS 'Customers of the demo shop';
COMMENT ON TABLE ORDERS IS 'Their orders';

CREATE ALIAS IF NOT EXISTS DISCOUNTED AS $$
java.math.BigDecimal discounted(java.math.BigDecimal total, int percent) {
    return total.multiply(java.math.BigDecimal.valueOf(100 - percent)).movePointLeft(2);
}
$$;

CREATE ALIAS IF NOT EXISTS ORDERS_OF AS $$
java.sql.ResultSet ordersOf(java.sql.Connection connection, int customer) throws java.sql.SQLException {
    java.sql.PreparedStatement statement = connection.prepareStatement("SELECT ID, PLACED, TOTAL FROM ORDERS WHERE CUSTOMER_ID = ?");
    statement.setInt(1, customer);
    return statement.executeQuery();
}
$$;
