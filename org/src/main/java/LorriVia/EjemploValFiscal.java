package LorriVia;

/**
 * Ejemplo: imprime si es valido cada RUC de la linea de ordenes.
 */
public class EjemploValFiscal {

    public static void main(String[] args) {
        for (String ruc : args) {
            System.out.println(ruc + ": " + ValFiscal.valIden(ruc));
        }
    }
}
