package ir.renvevan.app;

public class ddd {
}
