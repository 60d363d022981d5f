package velvito.qti;

public interface Response {
  public String getResult();	
}
